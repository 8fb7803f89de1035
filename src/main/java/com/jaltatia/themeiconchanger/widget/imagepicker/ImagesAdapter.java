/*
 * Adapter for the image grid that shows each ImageItem as a square, center-cropped thumbnail
 * loaded through Glide. The cell size comes from the parent CustomGridView's column width. Views
 * are reused only when their tag holds the same image path.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.view.CustomGridView;

import java.util.List;

public class ImagesAdapter extends BaseAdapter {
    protected static final int IMAGE_THUMB_SIZE = 96;
    protected Context mContext;
    protected List<ImageItem> mImageList;
    protected int oneDip = 0;

    public ImagesAdapter(Context context, List<ImageItem> list) {
        mContext = context;
        mImageList = list;
        // Stores the onedp dimension converted to whole pixels.
        oneDip = (int) mContext.getResources().getDimension(R.dimen.onedp);
    }

    @Override
    public int getCount() {
        // The list must be non-null, because size is called on it directly.
        return mImageList.size();
    }

    @Override
    public Object getItem(int index) {
        return mImageList.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItem item = mImageList.get(position);
        ImageView imageView = (ImageView) convertView;
        // The parent must be a CustomGridView, otherwise the cast throws.
        int imageWidth = ((CustomGridView) parent).getColumnWidth();

        // A recycled view is kept only if it already shows this path. Otherwise a new view is
        // built, so Glide never loads into a view showing a different image.
        if (imageView == null || !imageView.getTag().toString().equals(item.path)) {
            imageView = new ImageView(mContext);
            // The cell is square, with both sides equal to the column width.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(imageWidth, imageWidth);
            imageView.setLayoutParams(params);
            imageView.setTag(item.path);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(mContext.getResources().getColor(
                    R.color.content_background_color));

            String path = item.path;
            GlideApp.with(imageView).load(path).into(imageView);

        } 

        return imageView;
    }
}
