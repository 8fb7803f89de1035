/*
 * Binds one icon pack row in MainFragment's list. The row shows the pack's icons in a horizontal
 * strip through its own adapter. Clicks on the title or icon count open the pack's detail screen,
 * the use button opens a user-data dialog carrying an ApplyAllIconsAction, and the share button
 * starts a ShareSession. onClick reads iconPack, so it must be assigned before any click.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.MultiTypeAdapter;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import iconpage.ShareSession;
import app.util.AppUtils;

public final class IconPackViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MainFragment fragment;
    public final MultiTypeAdapter iconAdapter;
    public final TextView title;
    public final TextView iconCount;
    /**
     * Mutable, and assigned after construction. It is read by onClick and, through this holder, by
     * ApplyAllIconsAction.
     */
    public IconPackageInfo iconPack;

    public IconPackViewHolder(MainFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        this.title = (TextView) view.findViewById(R.id.title);
        this.iconCount = (TextView) view.findViewById(R.id.icon_count);
        this.title.setOnClickListener(this);
        this.iconCount.setOnClickListener(this);
        view.findViewById(R.id.use_btn).setOnClickListener(this);
        view.findViewById(R.id.share_btn).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.icon_list);
        view.getContext();
        // Orientation 0 is horizontal, and the last argument false means items are not laid out in
        // reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        this.iconAdapter = new MultiTypeAdapter(fragment);
        recyclerView.setAdapter(this.iconAdapter);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // The title and count views are matched by identity; the two buttons are matched by id.
        if (v == this.title || v == this.iconCount) {
            MIIconDetailsActivity.launch(this.fragment.getContext(), this.iconPack.id, null, true, true, "from_my_icons");
            Bundle bundle = new Bundle();
            bundle.putString("click_my_diy_icon_group", "into_detail");
            AppUtils.reportEvent(bundle);
        } else if (v.getId() == R.id.use_btn) {
            // The action reads the holder's fragment and iconPack only when invoked, so it applies
            // whichever pack is bound at that moment.
            AppUtils.showUserDataDialog(this.fragment.requireActivity(), new ApplyAllIconsAction(this));
        } else if (v.getId() == R.id.share_btn) {
            new ShareSession(this.fragment.getActivity(), this.iconPack).share();
            Bundle bundle2 = new Bundle();
            bundle2.putString("click_share_btn", "my_icon_page");
            AppUtils.reportEvent(bundle2);
        }
    }
}
