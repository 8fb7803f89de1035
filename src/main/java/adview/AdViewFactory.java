package adview;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.base.applovin.ad.type.ThemeAdViewCreator;

import viewfactory.ViewFactory;

/**
 * Builds the view a list's native ad is rendered into, in the large-image list style.
 */
public final class AdViewFactory implements ViewFactory {
    private final Activity activity;

    public AdViewFactory(Activity activity) {
        this.activity = activity;
    }

    @Override
    public MaxNativeAdView create() {
        // Builds a new view on every call, tied to the activity given to the constructor.
        return ThemeAdViewCreator.create(activity).createNativeAdView();
    }
}
