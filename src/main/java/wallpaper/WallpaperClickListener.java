package wallpaper;

import android.view.View;

import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

/**
 * Close button of one ad cell: collapses the ad slot of the bound bean. Both switch branches make
 * the same call, so the type value never changes behaviour.
 */
public final class WallpaperClickListener implements View.OnClickListener {

    public final int type;
    public final AdViewHolder holder;
    public final WallpaperBean bean;

    public WallpaperClickListener(AdViewHolder adViewHolder, WallpaperBean wallpaperBean, int ad) {
        type = ad;
        holder = adViewHolder;
        bean = wallpaperBean;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            default:
                holder.setAdVisible(bean, false);
                break;
            case 0:
                holder.setAdVisible(bean, false);
                break;
        }
    }
}
