/*
 * Normalizes the names of one icon pack's icons, drops icons whose normalized names repeat, and
 * applies the result as a new pack. It reads the fragment and pack from the holder when invoked.
 * It shows the fragment's loading view first. If the shortcut-install permission is present, the
 * pack is applied directly. Otherwise a permission guide is shown, unless the fragment's view is
 * destroyed. A button event is reported on every path, and invoke returns null.
 */
package com.jaltatia.themeiconchanger.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import app.dispatch.ImageApplyTask;
import app.iconpack.IconItem;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;
import app.util.PermissionChecker;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApplyAllIconsAction implements kotlin.jvm.functions.Function0 {
    public final IconPackViewHolder holder;

    public ApplyAllIconsAction(IconPackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        IconPackViewHolder holder = this.holder;
        MainFragment fragment = holder.fragment;
        IconPackageInfo info = holder.iconPack;
        fragment.useLoadingView.setVisibility(View.VISIBLE);
        fragment.loading = false;

        ArrayList distinctNames = new ArrayList(info.iconList.size());
        ArrayList<IconItem> formattedIcons = new ArrayList<>(info.iconList.size());

        for (IconItem icon : info.iconList) {
            String formattedName = icon.name;
            Pattern pattern = MainFragment.ICON_FILE_PATTERN;
            // e.g. [c]eco_basic.png | [i]eco_basic(1).png
            Matcher matcher = pattern.matcher(formattedName);
            // find() with group(0) equal to the whole name means the pattern must cover the entire
            // name, or the name is kept unchanged. For example, "[i]eco_basic(1).png" becomes
            // "eco_basic", while "x[c]eco_basic.png" is kept as is.
            if (matcher.find() && TextUtils.equals(matcher.group(0), formattedName)) {
                formattedName = matcher.group(1);
            }
            LogHelper.e("d0", "formatIconPack " + icon.name + " to " + formattedName);
            // 防止格式化后的重复
            if (!distinctNames.contains(formattedName)) {
                // Each normalized name keeps only its first icon. With "[c]eco_basic.png" listed
                // before "[i]eco_basic(1).png", only the first is copied. The copy keeps the
                // original's path, uri and lastModified.
                IconItem formatted = new IconItem(icon.path, icon.uri, formattedName, icon.lastModified);
                formattedIcons.add(formatted);
                distinctNames.add(formattedName);
            }
        }
        // The new pack gets only iconList set; its other fields keep their defaults.
        IconPackageInfo formatedPack = new IconPackageInfo();
        formatedPack.iconList = formattedIcons;

        String[] permissions = {"com.android.launcher.permission.INSTALL_SHORTCUT"};
        boolean needsPermission;
        // A missing context counts as lacking permission, so the guide path is taken instead of
        // applying.
        if (fragment.getContext() == null) {
            needsPermission = true;
        } else {
            needsPermission = !PermissionChecker.hasPermissions(fragment.getContext(), permissions);
        }
        if (needsPermission) {
            if (!fragment.viewDestroyed) {
                String tip = fragment.getString(R.string.mi_install_shortcut_perm_tip, fragment.getString(R.string.app_name));
                // The same tip text goes to the dialog, the allow task and the cancel runnable.
                fragment.showPermissionGuide(tip, new ImageApplyTask(
                                fragment,
                                formatedPack,
                                tip,
                                8,
                                0),
                        new MessageRunnable(
                                fragment,
                                tip,
                                0));
            }
        } else {
            fragment.applyIconPack(formatedPack, true);
        }

        // This is reached whether the pack was applied, the guide was shown, or nothing was shown
        // because the view was gone.
        Bundle bundle3 = new Bundle();
        bundle3.putString("btn", "apply_all_icons_btn");
        AppUtils.reportEvent(bundle3);
        return null;
    }
}
