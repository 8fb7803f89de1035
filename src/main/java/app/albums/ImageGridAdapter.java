/*
 * Supplies square image cells for a CustomGridView, one per ImageItem, each sized to the grid's
 * column width, center-cropped and filled by Glide from the item's path. A recycled cell is reused
 * only when its tag still equals the item's path. Otherwise a new ImageView is built and loaded,
 * so scrolling to different images creates fresh views instead of rebinding the old ones.
 */
package app.albums;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.themeiconchanger.GlideApp;

public final class ImageGridAdapter extends BaseAdapter {

    public final Context context;
    public final List items;


    public ImageGridAdapter(Context context, ArrayList imageItem) {
        this.context = context;
        items = imageItem;
        Resources resources = context.getResources();
        resources.getDimension(R.dimen.onedp);
    }

    public final int getCount() {
        return items.size();
    }


    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {

        ImageItem imageItem = (ImageItem) items.get(position);
        ImageView imageView = (ImageView) convertView;
       
        // The parent must be a CustomGridView, or this cast throws.
        int columnWidth = ((CustomGridView) viewGroup).getColumnWidth();

        // The tag holds the path the view was loaded with. Example: a recycled view tagged "a.jpg"
        // offered for an item whose path is "b.jpg" is dropped and a new view is built, while a
        // matching path returns the view untouched.
        if (imageView == null || !(imageView.getTag().toString().equals(imageItem.imagePath))) {
            imageView = new ImageView(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(columnWidth, columnWidth);
            imageView.setLayoutParams(layoutParams);
            imageView.setTag(imageItem.imagePath);
            
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Until Glide finishes loading, the cell shows the content background color.
            imageView.setBackgroundColor(context.getResources().getColor(R.color.content_background_color));

            String path = imageItem.imagePath;
            GlideApp.with(imageView).load(path).into(imageView);

        }

        return imageView;

    }


}
