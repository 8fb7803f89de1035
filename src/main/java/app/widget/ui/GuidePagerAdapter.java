/*
 * Pages through guide animations, one page per drawable id in images. Each page inflates a layout,
 * loads its id as an animated GIF into the ImageView, and attaches the view to the pager
 * container.
 */
package app.widget.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaltatia.themeiconchanger.GlideApp;

public final class GuidePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final int[] images;

    public GuidePagerAdapter(int[] images) {
        this.images = images;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return images.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated unattached because instantiateItem adds it below itself and returns
        // it as the page key.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mw_use_widget_guide_item_layout, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        // DiskCacheStrategy.DATA keeps the retrieved source data in the disk cache rather than the
        // decoded results.
        GlideApp.with(container.getContext()).asGif().load(images[position]).diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page matches only the very view instantiateItem returned for it.
        return view == object;
    }
}
