/*
 * Row holder for SuitAdapter. It finds its wallpaper image, widget container and select flag once,
 * failing with a NullPointerException if the layout lacks any of them, and it shows or hides the
 * flag from the adapter's state.
 */
package app.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import datastore.SwitchLambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import values.WidgetPair;

@SuppressWarnings("all")
public final class SuitViewHolder extends RecyclerView.ViewHolder {
    public final SuitAdapter owner;
    public final ImageView suitBg;
    /**
     * Computed on first read and then reused; the adapter uses it to size both the image and the
     * widget.
     */
    public final Lazy thumbSize;
    public final ViewGroup suitContainer;
    public final ImageView selectFlag;

    public final void updateSelectFlag(WidgetPair pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        SuitAdapter owner = this.owner;
        boolean selectMode = owner.selectMode;
        // Outside select mode the flag is both hidden and unselected, so it shows no stale checked
        // state when select mode comes back.
        if (!selectMode) {
            ImageView imgView2 = this.selectFlag;
            imgView2.setSelected(false);
            imgView2.setVisibility(View.GONE);
        } else {
            ImageView imgView3 = this.selectFlag;
            // Membership uses equals, so a pair equal to a selected one also shows as selected.
            boolean isSelected = CollectionsKt.contains(owner.selected, pair);
            imgView3.setSelected(isSelected);
            imgView3.setVisibility(View.VISIBLE);
        }
    }

    public SuitViewHolder(SuitAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.thumbSize = LazyKt.lazy(new SwitchLambda(itemView, 9));
        View found = itemView.findViewById(R.id.suit_bg);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.suit_bg)");
        this.suitBg = (ImageView) found;
        found = itemView.findViewById(R.id.suit_container);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.suit_container)");
        this.suitContainer = (ViewGroup) found;
        found = itemView.findViewById(R.id.select_flag);
        Intrinsics.checkNotNullExpressionValue(found, "itemView.findViewById(R.id.select_flag)");
        this.selectFlag = (ImageView) found;
    }
}
