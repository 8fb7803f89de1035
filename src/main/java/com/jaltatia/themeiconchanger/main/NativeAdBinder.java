/*
 * Places a loaded native ad view into one of three kinds of list row, wires up that ad's close
 * button, and receives the ad's load result. The kind field picks the row type: 0 is an icon list
 * row with an IconPackageInfo, 1 is a theme list row with a ThemeInfo, and any other value is a
 * wallpaper row with a WallpaperBean. When onLoaded(index) arrives, the ad view for that index
 * comes from the row's own loader. It is added to the row's container, the row's padding is
 * switched with false, and the close button gets a listener bound to the row and its item.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Parcelable;
import android.widget.ImageView;

import androidx.appcompat.widget.t2_2;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import adrequest.AdRequestListener;
import wallpaper.WallpaperClickListener;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

public final class NativeAdBinder implements AdRequestListener {
    /**
     * For kind 0 and the wallpaper kind this is the row holder. Each branch of onLoaded casts
     * owner and payload to the types of its kind, so a mismatched pair throws ClassCastException.
     */
    public final Object owner;
    /**
     * For kind 0 and the wallpaper kind this is the item shown next to the ad.
     */
    public final Object payload;
    public final int kind;

    /**
     * Stores the kind exactly as given. Kind 0 and the wallpaper kind come through here.
     */
    public NativeAdBinder(RecyclerView.ViewHolder adViewHolder, Parcelable payload, int kind) {
        this.kind = kind;
        this.owner = adViewHolder;
        this.payload = payload;
    }

    /**
     * Kind 1 stores the theme first and the holder in payload; onLoaded case 1 reads the holder
     * from payload for this reason.
     */
    public NativeAdBinder(app.themelist.AdViewHolder adViewHolder, ThemeInfo themeInfo) {
        this.kind = 1;
        this.owner = themeInfo;
        this.payload = adViewHolder;
    }

    @Override
    public final void onLoaded(int index) {
        // kind is final, so every callback of one binder goes to the same branch.
        switch (this.kind) {
            case 0:
                AdViewHolder adViewHolder = (AdViewHolder) this.owner;
                IconPackageInfo iconPackageInfo = (IconPackageInfo) this.payload;
                MaxNativeAdView iconAdView = adViewHolder.getAdHelper().nativeAdCache.getAdView(index);
                // A null view means the cache has no ad for this index, and the row is left
                // unchanged.
                if (iconAdView != null) {
                    adViewHolder.hideEmptyAdvertiser(iconAdView);
                    adViewHolder.getThemeAdContainer().addView(iconAdView);
                    adViewHolder.applyPadding(false);
                    ImageView imageView = (ImageView) iconAdView.findViewById(R.id.close);
                    // The close listener is attached only when the ad layout contains a view with
                    // the close id.
                    if (imageView != null) {
                        imageView.setOnClickListener(new AdCloseListener(adViewHolder, iconPackageInfo, 1));
                        return;
                    }
                    return;
                }
                return;
            case 1:
                app.themelist.AdViewHolder themeAdViewHolder = (app.themelist.AdViewHolder) this.payload;
                MaxNativeAdView themeAdView = themeAdViewHolder.adapter.adLoader.getAdView(index);
                LogHelper.debug("NativeAdCacheManager", "localAdView:" + themeAdView);
                if (themeAdView != null) {
                    themeAdViewHolder.hideEmptyAdvertiser(themeAdView);
                    themeAdViewHolder.adContainer.addView(themeAdView);
                    themeAdViewHolder.setCompactPadding(false);
                    // Unlike the other kinds, the close listener here captures this binder with
                    // the tag 8 rather than the row and its item.
                    themeAdView.findViewById(R.id.close).setOnClickListener(new t2_2(this, 8));
                    return;
                }
                return;
            default:
                wallpaper.AdViewHolder wallpaperAdViewHolder = (wallpaper.AdViewHolder) this.owner;
                WallpaperBean wallpaperBean = (WallpaperBean) this.payload;
                MaxNativeAdView wallpaperAdView = wallpaperAdViewHolder.getAdHelper().adLoader.getAdView(index);
                if (wallpaperAdView != null) {
                    wallpaperAdViewHolder.hideEmptyAdvertiser(wallpaperAdView);
                    wallpaperAdViewHolder.getAdViewContainer().addView(wallpaperAdView);
                    wallpaperAdViewHolder.setAdPadding(false);
                    ImageView imageView2 = (ImageView) wallpaperAdView.findViewById(R.id.close);
                    if (imageView2 != null) {
                        imageView2.setOnClickListener(new WallpaperClickListener(wallpaperAdViewHolder, wallpaperBean, 1));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onFailed(MaxError maxError) {
        // Kind 1 ignores failures. The other kinds only check that maxError is not null, which
        // throws if it is, and otherwise do nothing.
        switch (this.kind) {
            case 1:
                return;
            default:
                Intrinsics.checkNotNullParameter(maxError, "maxError");
                return;
        }
    }
}
