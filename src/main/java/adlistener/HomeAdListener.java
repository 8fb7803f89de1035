package adlistener;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.main.MainActivity;

import app.theme.icon.AdCallback;

/**
 * MainActivity's home native-ad listener, made on first use: an AdCallback of kind 2, which shows
 * the loaded ad view in an AdDialog on the activity.
 */
public final class HomeAdListener {
    public final MainActivity activity;
    private AdListenerBase<MaxNativeAdView> listener;

    public HomeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Built on the first call only; every later call returns that same callback instance.
     */
    public AdListenerBase<MaxNativeAdView> getListener() {
        if (listener == null) {
            listener = new AdCallback(activity, 2);
        }
        return listener;
    }
}
