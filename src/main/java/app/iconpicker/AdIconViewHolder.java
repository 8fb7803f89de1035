/*
 * Holds the native-ad row of the all-icons list. It keeps the hosting activity, the ad container
 * found in the row layout, and a selected position that starts at RecyclerView.NO_POSITION.
 * hideEmptyAdvertiser adjusts a bound ad view so that an empty advertiser label takes no space.
 */
package app.iconpicker;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIAllIconsActivity;

public final class AdIconViewHolder extends RecyclerView.ViewHolder {

    public final MIAllIconsActivity activity;

    public final FrameLayout adContainer;

    public int selectedPosition = RecyclerView.NO_POSITION;

    public AdIconViewHolder(MIAllIconsActivity a, View item) {
        super(item);
        activity = a;

        adContainer = item.findViewById(R.id.icon_more_ad_container);
    }

    /**
     * Shows the advertiser label only when it has text, and leaves an ad view with no such label
     * untouched. GONE is used rather than INVISIBLE, so an empty label stops taking layout space.
     */
    public final void hideEmptyAdvertiser(MaxNativeAdView adView) {
        TextView textView = adView.getAdvertiserTextView();
        if (textView == null) return;
        if (TextUtils.isEmpty(textView.getText().toString())) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }
}
