/*
 * Lays out a self-rendered native ad: onFinishInflate finds the child views by id and fills the
 * click and creative view lists, and bindData later copies text, icon, button label and image or
 * SDK ad view from a NativeAd into them. bindData needs onFinishInflate to have run first, since
 * it writes to those views directly.
 */
package com.base.compact.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.jaltatia.themeiconchanger.R;
import lib.ads.sdk.core.util.DisplayUtils;
import lib.mediation.nativead.api.InteractionType;
import lib.mediation.nativead.api.NativeAd;
import lib.mediation.nativead.api.NativeAdData;

import java.util.ArrayList;
import java.util.List;

/**
 * 自渲染广告布局
 */
public class SelfAdView extends FrameLayout {

    public TextView titleView;

    public TextView sourceView;

    public TextView creativeView;

    public ImageView iconView;

    public ImageView imageView;

    /**
     * Holds this view plus the title, source, button, cover and icon views, in that order.
     */
    public final List<View> clickViews = new ArrayList<>();

    /**
     * Only the action button.
     */
    public final List<View> creativeViews = new ArrayList<>();

    public ViewGroup coverView;

    public SelfAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(NativeAd nativeAd) {
        NativeAdData nativeAdData = nativeAd.getAdData();
        // Icons are drawn with 6 dp rounded corners; an empty icon URL hides the icon view
        // instead.
        if (!TextUtils.isEmpty(nativeAdData.getIconUrl())) {
            Glide.with(getContext()).load(nativeAdData.getIconUrl())
                    .transform(new RoundedCorners(DisplayUtils.dp2px(getContext(), 6.0f)))
                    .into(iconView);
        } else {
            iconView.setVisibility(GONE);
        }

        // Without a description the title moves to the source line and the title line shows a
        // fixed string; with one, title and description appear as given.
        String description = nativeAdData.getDescription();
        sourceView.setText(TextUtils.isEmpty(description) ? nativeAdData.getTitle() : description);
        titleView.setText(TextUtils.isEmpty(description) ? getContext().getString(R.string.ad_title_favourite) : nativeAdData.getTitle());
        // Any interaction type other than download or browse gets the common label.
        if (nativeAdData.getInteractionType() == InteractionType.TYPE_DOWNLOAD) {
            creativeView.setText(R.string.ad_create_btn_download);
        } else if (nativeAdData.getInteractionType() == InteractionType.TYPE_BROWSE) {
            creativeView.setText(R.string.ad_create_btn_browse);
        } else {
            creativeView.setText(R.string.ad_create_btn_common);
        }

        // An SDK-provided view replaces the cover's contents and takes the cover's layout params;
        // it is first detached from any old parent, since a view can have only one parent and
        // addView would throw otherwise.
        if (nativeAdData.getAdView() != null) {
            coverView.removeAllViews();
            View nativeAdView = nativeAdData.getAdView();
            nativeAdView.setLayoutParams(coverView.getLayoutParams());
            ViewParent parent = nativeAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(nativeAdView);
            }
            coverView.addView(nativeAdView);

        } else {
            String imageUrl;
            // Otherwise the first image URL is shown, falling back to the icon URL when the list
            // is null or empty.
            if (nativeAdData.getImageUrls() != null && nativeAdData.getImageUrls().size() > 0) {
                imageUrl = nativeAdData.getImageUrls().get(0);
            } else {
                imageUrl = nativeAdData.getIconUrl();
            }
            Glide.with(imageView).load(imageUrl).into(imageView);
        }
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    public List<View> getCreativeViews() {
        return creativeViews;
    }

    /**
     * The inflated layout must contain these ids; each call appends to the lists.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tv_ad_title);
        sourceView = findViewById(R.id.tv_ad_source);
        creativeView = findViewById(R.id.tv_ad_creative);
        coverView = findViewById(R.id.ad_cover);
        iconView = findViewById(R.id.iv_ad_icon);
        findViewById(R.id.ad_logo);
        imageView = findViewById(R.id.image);

        clickViews.add(this);
        clickViews.add(titleView);
        clickViews.add(sourceView);
        clickViews.add(creativeView);
        clickViews.add(coverView);
        clickViews.add(iconView);

        creativeViews.add(creativeView);
    }
}
