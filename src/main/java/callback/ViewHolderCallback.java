/*
 * Glide listener for the preview image of a search result: both load outcomes go through report,
 * which reads the holder's bound data at the moment the load ends and sends one event. Icon pack
 * holders report through AppUtils.reportEvent, keyed by outcome. Theme holders look up their theme
 * by adapter position and report to BatteryUtils. Both callbacks return false, so Glide still
 * handles the target itself.
 */
package callback;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.search.adapter.SearchThemeAdapter;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.List;

import app.support.util.BatteryUtils;
import app.util.AppUtils;
import search.SearchIconViewHolder;
import search.SearchThemeViewHolder;

/**
 * Reports how the preview of a search result loaded; the kind says which holder it is: 1 an icon
 * pack, 2 a theme. The image is shown as usual either way.
 */
public final class ViewHolderCallback implements RequestListener<Drawable> {
    /**
     * Cast by kind in report, so it must be a SearchIconViewHolder when kind is 1 and a
     * SearchThemeViewHolder for any other kind.
     */
    private final Object holder;
    private final int kind;

    public ViewHolderCallback(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        report(false);
        // False lets Glide go on with its usual failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        report(true);
        // False lets Glide put the drawable on the target itself.
        return false;
    }

    private void report(boolean loaded) {
        switch (kind) {
            case 1: {
                // Read when the load ends rather than when it started; a holder with no pack bound
                // reports nothing.
                IconPackageInfo iconPackage = ((SearchIconViewHolder) holder).iconPackage;
                if (iconPackage == null) {
                    return;
                }
                String name = iconPackage.getEnImageName();
                Bundle bundle = new Bundle();
                if (loaded) {
                    // For a pack named Neon the value is "home_page_Neon" on success and
                    // "home_page_Neon_4100" on failure, under a different key for each outcome.
                    bundle.putString("load_icon_success", "home_page_" + name);
                } else {
                    bundle.putString("load_icon_failed", "home_page_" + name + "_4100");
                }
                AppUtils.reportEvent(bundle);
                return;
            }
            // Every kind other than 1 lands here and is treated as a theme holder.
            default: {
                SearchThemeViewHolder themeHolder = (SearchThemeViewHolder) holder;
                int position = themeHolder.getAdapterPosition();
                List<ThemeInfo> themes = themeHolder.adapter.getDatas();
                // getAdapterPosition gives -1 for a holder that is no longer bound, and the list
                // may have shrunk since binding; both cases skip the report.
                if (position < 0 || position >= themes.size()) {
                    return;
                }
                String theme = themes.get(position).getEnThemeName();
                if (loaded) {
                    BatteryUtils.onThemeImageLoaded("search", theme);
                } else {
                    BatteryUtils.onThemeImageFailed("search", theme);
                }
                return;
            }
        }
    }
}
