/*
 * Handles a click on an icon group in the list. DIY groups open the DIY editor for that package so
 * icons can be added, and other groups open the icon details screen for the holder's selected
 * item. Either path then reports its own click event. The holder supplies the fragment used as
 * context and the package id.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import app.util.AppUtils;

public final class IconGroupClickListener implements View.OnClickListener {

    public final IconPackageViewHolder holder;
    public final boolean isDiy;

    public IconGroupClickListener(IconPackageViewHolder holder, boolean isDiy) {
        this.holder = holder;
        this.isDiy = isDiy;
    }

    public final void onClick(View v) {
        // The holder's adapter field is a Fragment, and its context starts either screen, so a
        // click is expected only while that fragment is attached; a null context makes the Intent
        // constructor throw.
        Fragment adapter = holder.adapter;
        if (isDiy) {
            Context context = adapter.getContext();
            String id = holder.iconPackage.id;
            int requestCode = DIYActivity.REQUEST_CODE;
            Intent intent = new Intent(context, DIYActivity.class);
            intent.putExtra("icon_pack_id", id);
            intent.putExtra("icon_from", "my_icon_group");
            context.startActivity(intent);
            Bundle bundle = new Bundle();
            bundle.putString("click_my_diy_icon_group_add_btn", "add_diy_icons_to_group");
            AppUtils.reportEvent(bundle);
        } else {
            MIIconDetailsActivity.launch(adapter.getContext(), holder.iconPackage.id, holder.iconItem, true, true, "from_my_icons");
            Bundle bundle = new Bundle();
            bundle.putString("click_my_diy_icon_group", "into_detail");
            AppUtils.reportEvent(bundle);
        }
    }
}
