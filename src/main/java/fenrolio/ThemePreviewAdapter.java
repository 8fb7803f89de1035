package fenrolio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.jaltatia.themeiconchanger.R;

import app.common.DeviceUtils;
import app.common.WallpaperFitTransformation;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.themeiconchanger.GlideApp;

/**
 * Pager adapter with one full-screen preview page per ThemeItem. The clock overlay is shown only
 * on the item whose selected flag is set.
 */
public final class ThemePreviewAdapter extends PagerAdapter {

    public final List items;
    public final Context context;
    public final LayoutInflater inflater;
    public int itemHeight = 0;
    public WallpaperFitTransformation requestOptions = null;

    public ThemePreviewAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // Every page image gets the device's real screen height, applied in instantiateItem below.
        this.itemHeight = DeviceUtils.getRealHeight(context);
        this.requestOptions = new WallpaperFitTransformation(context, 1);
    }

    // removes the page view from the container
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // number of pages
    @Override
    public final int getCount() {
        return items.size();
    }

    public final void f() {

    }

    // inflates the page for the given position and adds it to the container
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.mi_layout_theme_detail_item, container, false);
        ImageView previewImage = view.findViewById(R.id.theme_thumb);
        AppCompatImageView clock = view.findViewById(R.id.clock);
        // GONE rather than INVISIBLE, so an unselected page's clock takes no layout space.
        if (((ThemeItem) items.get(position)).selected) {
            clock.setVisibility(View.VISIBLE);
        } else {
            clock.setVisibility(View.GONE);
        }

        String previewUrl = ((ThemeItem) items.get(position)).themeId;
        if (previewImage != null && previewImage.getContext() != null) {
            // Loading is skipped only when the context is an Activity that is already destroyed.
            // Non-Activity contexts always load.
            if (!(previewImage.getContext() instanceof Activity) || !((Activity) previewImage.getContext()).isDestroyed()) {
                GlideApp.with(previewImage).load(previewUrl).placeholder(R.drawable.mi_wallpaper_preview_placeholder).error(R.drawable.mi_wallpaper_preview_placeholder).transform(this.requestOptions).into(previewImage);
            }
        }
        // The layout must contain theme_thumb, because its params are used here without the null
        // check above.
        ViewGroup.LayoutParams params = previewImage.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = itemHeight;

        container.addView(view, params);
        return view;
    }

    // whether the page view belongs to the given object
    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison is enough.
        return view == object;
    }

}
