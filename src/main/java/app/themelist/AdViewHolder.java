/*
 * Row holder for native ad slots in the theme list. It shows or collapses a slot by changing the
 * outer container's height and bottom margin, and it writes the hidden state onto the row's
 * ThemeInfo so later binds keep the slot collapsed. ThemeAdapter places ad views into the inner
 * container and uses this holder to adjust padding and to hide an empty advertiser label.
 */
package app.themelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;
import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE_AD = 0;
    public final ThemeAdapter adapter;
    public final FrameLayout containerAll;
    /**
     * Both sizes are converted from dp to pixels once per holder, using the application context.
     */
    public final int adHeight = DeviceUtils.dpToPx(MyIconBaseApplication.getInstance(), 113f);
    public final int adBottomMargin = DeviceUtils.dpToPx(MyIconBaseApplication.getInstance(), 12f);
    public final FrameLayout adContainer;

    public AdViewHolder(ThemeAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        containerAll = itemView.findViewById(R.id.container_all);
        adContainer = itemView.findViewById(R.id.theme_ad_container);
    }

    /**
     * A height and margin of zero take the slot out of the layout while the list item stays in
     * place. visible is unboxed, so it must not be null. isHide is set to its opposite, and
     * onBindViewHolder reads it to keep the slot collapsed.
     */
    public final void setAdVisible(ThemeInfo themeInfo, Boolean visible) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) containerAll.getLayoutParams();
        layoutParams.height = visible ? adHeight : 0;
        layoutParams.bottomMargin = visible ? adBottomMargin : 0;
        containerAll.setLayoutParams(layoutParams);
        themeInfo.isHide = !visible;
    }

    /**
     * An empty advertiser label is hidden, and any other label is made visible again. This resets
     * ad views that ThemeAdapter moves between containers.
     */
    public final void hideEmptyAdvertiser(MaxNativeAdView nativeAdView) {
        TextView textView = nativeAdView.getAdvertiserTextView();
        if (textView != null) {
            String advertiser = textView.getText().toString();
            if (TextUtils.isEmpty(advertiser)) {
                // 隐藏
                textView.setVisibility(View.GONE);
            } else {
                // 显示
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Both modes keep 5 dp of horizontal padding. Compact mode drops the 15 dp bottom padding, and
     * ThemeAdapter uses it until an ad view is actually attached.
     */
    public final void setCompactPadding(boolean isCompact) {
        final Context context = containerAll.getContext();
        final int horizontal = DeviceUtils.dpToPx(context, 5f);
        final int bottom = DeviceUtils.dpToPx(context, 15f);
        if (isCompact) {
            containerAll.setPadding(horizontal, 0, horizontal, 0);
        } else {
            containerAll.setPadding(horizontal, 0, horizontal, bottom);
        }
    }
}
