/*
 * Loads a banner ad for one placement and keeps the result for later display. loadAd marks the
 * loader as loading and sends a request bean, built from the placement id, through AdRequester.
 * Its callback either stores the returned UI data and request bean and sets loaded, or clears that
 * state, and then forwards the outcome to the listener. reset clears the same state by hand.
 */
package com.dravavo.ads;

import android.content.Context;

import com.dravavo.api.AlxBannerView;
import com.dravavo.api.AlxBannerViewAdListener;
import com.dravavo.entity.AlxBannerUIData;
import com.dravavo.net.lib.AlxRequestBean;

public class BannerAdLoader extends BaseAdLoader<AlxBannerUIData, Context> {

    private Context context;
    private String placementId;
    private AlxBannerView.DravaVoParam adParam;
    private AlxBannerViewAdListener adListener;

    public BannerAdLoader(Context ctx, String placementId, AlxBannerView.DravaVoParam adParam, AlxBannerViewAdListener l) {
        this.context = ctx;
        this.placementId = placementId;
        this.adParam = adParam;
        this.adListener = l;
    }

    /**
     * Static accessor used by the anonymous callback to reach the listener. It returns null when
     * the loader was built with a null listener, which both callbacks check.
     */
    public static AlxBannerViewAdListener getListener(BannerAdLoader loader) {
        return loader.adListener;
    }


    /**
     * Clears the same state as a failed load. It does not stop a request already sent, so a
     * callback that arrives later still overwrites these fields.
     */
    public void reset() {
        loaded = false;
        loading = false;
        bannerData = null;
        request = null;
    }

    /**
     * Null until a load succeeds, and null again after a failure or reset.
     */
    public AlxRequestBean getRequest() {
        return request;
    }

    public AlxBannerUIData getBannerData() {
        return bannerData;
    }

    public void loadAd() {
        // Stays true until one of the two callbacks below runs.
        loading = true;
        AlxRequestBean requestBean = new AlxRequestBean(placementId, 1);
        AdRequester requester = new AdRequester();
        requester.send(context, requestBean, new AdLoadCallback<AlxBannerUIData>() {

            @Override
            public void onAdError2(AlxRequestBean requestBean, int code, String message) {
                // Clears everything so both getters return null before the listener learns of the
                // error.
                loaded = false;
                loading = false;
                bannerData = null;
                request = null;
                if (getListener(BannerAdLoader.this)!= null) {
                    getListener(BannerAdLoader.this).onAdError(code, message);
                }
            }

            @Override
            public void onAdLoaded2(AlxRequestBean requestBean, AlxBannerUIData uiData) {
                // The data is stored before the listener is notified, so onAdLoaded can already
                // read it through getBannerData.
                loaded = true;
                loading = false;
                bannerData = uiData;
                request = requestBean;
                if (getListener(BannerAdLoader.this)!= null) {
                    getListener(BannerAdLoader.this).onAdLoaded();
                }
            }
        });
    }


}
