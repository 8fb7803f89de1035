/*
 * Handles clicks on an ad slot's close control. Every mode ends with setSuitVisible(suit, false)
 * on the owning holder, so mode 0 and any other value hide the slot in the same way.
 * NativeAdListener builds it with mode 1.
 */
package app.suit;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit;

public final class SuitClickListener implements View.OnClickListener {
    public final int mode;
    public final AdViewHolder owner;
    public final AdWidgetSuit suit;

    public SuitClickListener(AdViewHolder adViewHolder, AdWidgetSuit adWidgetSuit, int mode) {
        this.mode = mode;
        this.owner = adViewHolder;
        this.suit = adWidgetSuit;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Holder and suit are read from the fields on each click; the null checks throw at click
        // time if either was null when the listener was built.
        int mode = this.mode;
        AdWidgetSuit adWidgetSuit = this.suit;
        AdViewHolder adViewHolder = this.owner;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(adViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(adWidgetSuit, "$data");
                adViewHolder.setSuitVisible(adWidgetSuit, false);
                break;
            default:
                Intrinsics.checkNotNullParameter(adViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(adWidgetSuit, "$data");
                int zero = AdViewHolder.ZERO;
                adViewHolder.setSuitVisible(adWidgetSuit, false);
                break;
        }
    }
}
