/*
 * When the rating dialog appears, posts a j_2 built from the context, the image view and the value
 * 23 to run 200 ms later, on a Handler tied to the calling thread's Looper.
 */
package rate;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.widget.j_2;

public final class RateDialogShowListener implements DialogInterface.OnShowListener {
    public final Context context;

    public final ImageView imageView;

    public RateDialogShowListener(Context context2, ImageView imageView) {
        this.context = context2;
        this.imageView = imageView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        new Handler().postDelayed(new j_2(this.context, this.imageView, 23), 200);
    }
}
