/*
 * A LinearLayout for one selected image. It inflates its layout into itself, keeps the inner
 * ImageView, and has fields for the image's URI and bitmap and for a handler passed in by the
 * activity.
 */
package app.albums;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltatia.themeiconchanger.R;

import app.widget.ui.ActivityHandler;

public final class SelectedImageView extends LinearLayout {
    
    public final Context context;
    public final Handler handler;
    public ImageView imageView;
    public Uri uri;
    public Bitmap bitmap;
    
    public SelectedImageView(Context context, LayoutInflater layoutInflater, ActivityHandler activityHandler) {
        super(context);
        this.context = context;
        // ActivityHandler is stored as a Handler, so it must be a Handler subtype for this
        // assignment to compile.
        this.handler = activityHandler;
        layoutInflater.inflate(R.layout.albums_selected_item, this);
        imageView = (ImageView) findViewById(R.id.image);
    }

    public Uri getUri() {
        return uri;
    }
    
}
