/*
 * View model holding the ad settings for the suit list. It reads the HOME_THEME_CATEGORY
 * placement's attributes once at construction and keeps the placement and the item spacing that
 * SuitListFragment uses to insert ad placeholders.
 */
package app.suit;

import androidx.lifecycle.ViewModel;

import advert.config.AdAttributeCache;
import advert.config.AdPlacement;

import kotlin.jvm.internal.Intrinsics;
import app.me.ProgressDefaults;

import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute;

import kotlin.LazyKt;

public final class SuitViewModel extends ViewModel {
    public final AdPlacement adType;
    public final int adSpacing;

    public SuitViewModel() {
        LazyKt.lazy(ProgressDefaults.adInitializer);
        AdPlacement adPlacement = AdPlacement.HOME_THEME_CATEGORY;
        this.adType = adPlacement;
        MIAdAttribute attribute = AdAttributeCache.getInstance().getAttribute(adPlacement);
        // Throws if the cache has no attribute for this placement, so the view model cannot be
        // created without one.
        Intrinsics.checkNotNullExpressionValue(attribute, "MIAdAttrManager.getInstance()[mAdType]");
        attribute.getAdStartPosition();
        // Line spacing is doubled to count items, matching the two spans of the fragment's grid.
        // For example, 3 lines gives an ad after every 6 suits.
        this.adSpacing = attribute.getAdLineSpace() * 2;
    }
}
