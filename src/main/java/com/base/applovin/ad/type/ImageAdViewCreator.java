/*
 * Creates native ad views for the image picker screen. The static create method stores the
 * Activity, and each createNativeAdView call binds the picker layout's title, body, sponsored
 * text, icon, main image, options and action ids to the matching ad asset slots, then inflates a
 * new view.
 */
package com.base.applovin.ad.type;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

/**
 * @description: 图片选择广告布局
 */
public class ImageAdViewCreator implements NativeViewCreator {
    /**
     * Inflation context for the views this creator builds.
     */
    private Activity mAct;

    private ImageAdViewCreator(Activity act) {
        this.mAct = act;
    }

    public static ImageAdViewCreator create(Activity act) {
        return new ImageAdViewCreator(act);
    }


    @Override
    public MaxNativeAdView createNativeAdView() {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_image_select_ad_item)
                .setTitleTextViewId(R.id.icon_ad_package_title)
                .setBodyTextViewId(R.id.icon_ad_package_body)
                .setAdvertiserTextViewId(R.id.icon_native_sponsored_text_view)
                .setIconImageViewId(R.id.icon_ad_icon_image)
                .setMediaContentViewGroupId(R.id.icon_ad_package_main_image)
                .setOptionsContentViewGroupId(R.id.icon_options_view)
                .setCallToActionButtonId(R.id.icon_ad_package_action)
                .build();
        return new MaxNativeAdView(binder, mAct);
    }

    /**
     * Left empty, because this creator caches nothing beyond the Activity reference.
     */
    @Override
    public void onDestroy() {

    }
}
