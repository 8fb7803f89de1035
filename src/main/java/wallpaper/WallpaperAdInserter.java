/*
 * Builds the list a wallpaper grid displays by copying the given items and adding an ad marker
 * after every adSpacing items, as long as the ad check for this placement passes. The constructor
 * reads the spacing once from the cached ad attributes and also creates the native-ad loader for
 * this placement.
 */
package wallpaper;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import net.NetUtils;

import advert.config.AdPlacement;
import advert.config.AdAttributeCache;

import java.util.ArrayList;
import java.util.List;

import ads.RecyclerNativeAdManager;

import adview.AdViewFactory;

public final class WallpaperAdInserter {

    public final AdPlacement adType = AdPlacement.HOME_THEME_CATEGORY;

    public final RecyclerNativeAdManager adLoader;
    public final int adSpacing;

    public WallpaperAdInserter(FragmentActivity fragmentActivity) {
        this.adLoader = new RecyclerNativeAdManager(fragmentActivity, null, adType, new AdViewFactory(fragmentActivity));
        MIAdAttribute attr = AdAttributeCache.getInstance().getAttribute(adType);
        attr.getAdStartPosition();
        // Line spacing converted to items in a two-column grid.
        this.adSpacing = attr.getAdLineSpace() * 2;
    }

    /**
     * In append mode the list already holds earlier pages, so counting starts after the last ad
     * marker. Otherwise counting starts from the first item. adSpacing must be nonzero, because
     * both branches take a remainder by it.
     */
    public final ArrayList<WallpaperBean> insertAds(List list, boolean append) {
        ArrayList itemArrayList = new ArrayList();
        if (list == null || list.isEmpty()) {
            return itemArrayList;
        }
        if (append) {
            // lastIndexOf gives -1 when no element equals a new AdWallpaper, and then every
            // position is counted.
            int indexOf = list.lastIndexOf(new WallpaperBean.AdWallpaper());
            for (int i = 0, n = list.size(); i < n; i++) {
                itemArrayList.add(list.get(i));
                if (i > indexOf) {
                    if (NetUtils.isAdEnabled("mi_theme_adapter", adType)) {
                        // Example: with the last marker at 5 and spacing 4, ads follow items 9 and
                        // 13.
                        if ((i - indexOf) % adSpacing == 0) {
                            itemArrayList.add(new WallpaperBean.AdWallpaper());
                        }
                    }
                }
            }
        } else {
            for (int i = 0, size = list.size(); i < size; i++) {
                itemArrayList.add(list.get(i));
                if (NetUtils.isAdEnabled("mi_theme_adapter", adType)
                        && (i + 1) % adSpacing == 0) {
                    itemArrayList.add(new WallpaperBean.AdWallpaper());
                }
            }
        }
        return itemArrayList;
    }
}
