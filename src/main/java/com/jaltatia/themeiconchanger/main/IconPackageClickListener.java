/*
 * Click listener that hides the ad for one icon package by calling
 * owner.setAdShown(iconPackageInfo, false). The type value is stored, but every value, 0 included,
 * leads to the same call.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;

import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

public final class IconPackageClickListener implements View.OnClickListener {
    public final int type;
    public final IconPackageInfo iconPackageInfo;
    public final AdViewHolder owner;

    /**
     * @param owner               AdViewHolder
     * @param iconPackageInfo     图标包信息
     * @param type                点击类型
     */
    public IconPackageClickListener(AdViewHolder owner, IconPackageInfo iconPackageInfo, int type) {
        this.type = type;
        this.owner = owner;
        this.iconPackageInfo = iconPackageInfo;
    }

    @Override
    public void onClick(View v) {
        // Both branches are identical, so passing a different type does not change what a click
        // does.
        switch (type) {
            case 0:
                owner.setAdShown(iconPackageInfo, false);
                break;
            default:
                owner.setAdShown(iconPackageInfo, false);
                break;
        }
    }
}
