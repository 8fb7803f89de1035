/*
 * Builds native ad views for an icon-style list item. The static create method wraps an Activity,
 * and each createNativeAdView call maps the layout's view ids onto all seven ad asset slots, then
 * inflates a new view.
 */
package com.base.applovin.ad.type;

import android.app.Activity;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.jaltatia.themeiconchanger.R;

/**
 * @description: 列表中icon广告样式
 */
public class AllIconAdViewCreator implements NativeViewCreator {
    /**
     * Used as the inflation context for every view this creator returns.
     */
    private Activity mAct;

    private AllIconAdViewCreator(Activity act) {
        this.mAct = act;
    }

    public static AllIconAdViewCreator create(Activity act) {
        return new AllIconAdViewCreator(act);
    }

    @Override
    public MaxNativeAdView createNativeAdView() {
        final MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.mi_all_icon_ad_item_layout)
                .setTitleTextViewId(R.id.native_ad_title)
                .setBodyTextViewId(R.id.native_ad_body)
                .setAdvertiserTextViewId(R.id.native_social_context)
                .setIconImageViewId(R.id.native_ad_icon)
                .setMediaContentViewGroupId(R.id.native_ad_media)
                .setOptionsContentViewGroupId(R.id.ad_choices_container)
                .setCallToActionButtonId(R.id.native_ad_call_to_action)
                .build();
        return new MaxNativeAdView(binder, mAct);
    }

    /**
     * No resources to release, because nothing is cached between createNativeAdView calls.
     */
    @Override
    public void onDestroy() {
    }
}
