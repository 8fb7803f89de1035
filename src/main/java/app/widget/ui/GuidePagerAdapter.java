package app.widget.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;

import com.bumptech.glide.RequestBuilder;
import com.jaltatia.themeiconchanger.GlideApp;

/**
 * One page per entry in images, and each page's view serves as its own key.
 */
public final class GuidePagerAdapter extends e2.a_2 {

    public final int[] images;

    public GuidePagerAdapter(int[] images) {
        this.images = images;
    }

    @Override
    public final void a(ViewGroup container, int position, Object object) {
        // Removes exactly the view that g added for this position.
        container.removeView((View) object);
    }

    @Override
    public final int c() {
        return images.length;
    }

    @Override
    public final Object g(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mw_use_widget_guide_item_layout, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);

        ((RequestBuilder) GlideApp.with(container.getContext()).d(n4.c_2.class)).a(com.bumptech.glide.h_2.o).W(images[position]).f(e4.p_2.c).I(imageView);
        // The view is both added to the container and returned as the page's key.
        container.addView(view);
        return view;
    }

    @Override
    public final boolean h(View view, Object object) {
        // A page matches only the very view g returned for it.
        return view == object;
    }
}
