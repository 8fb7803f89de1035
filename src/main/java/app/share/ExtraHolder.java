/*
 * Row holder that keeps either the share dialog or a skeleton adapter as its item; only the share
 * dialog form puts a click listener on the row.
 */
package app.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import wallpaper.ui.SkeletonAdapter;

public final class ExtraHolder extends RecyclerView.ViewHolder {
    public final Object item;

    public ExtraHolder(ShareDialog shareDialog, View view) {
        super(view);
        this.item = shareDialog;
        view.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 19));
    }

    public ExtraHolder(SkeletonAdapter skeletonAdapter, View view) {
        super(view);
        this.item = skeletonAdapter;
    }
}
