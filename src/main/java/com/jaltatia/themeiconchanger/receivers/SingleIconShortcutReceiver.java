/*
 * Handles the result broadcast of a single-icon shortcut request. When the intent names a source
 * in extra_from, it reports a create_shortcut_success event tagged with that source and shows a
 * success toast. Separately, it forwards any embedded callback intent over the in-process local
 * broadcast manager.
 */
package com.jaltatia.themeiconchanger.receivers;

import bundles.BundleFactory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 单个图标快捷方式
 */
public class SingleIconShortcutReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogHelper.e("sscr", "SingleIconShortcutReceiver onReceive " + intent.toString());
        String extraFrom = intent.getStringExtra("extra_from");
        if(extraFrom != null) {
            // The bundle carries the source string as the value under the create_shortcut_success
            // key.
            Bundle bundle = BundleFactory.create("create_shortcut_success", extraFrom);
            if ("from_detail".equals(extraFrom) || "from_custom".equals(extraFrom)) {
                "create_shortcut_success_".concat(extraFrom);
                AppUtils.reportSettingsEvent(bundle);
            } else {
                AppUtils.reportSettingsEvent(bundle);
            }
            AppUtils.showToastRes(R.string.mi_set_success);
        }
        // The callback does not depend on extra_from: it is forwarded even when no source was
        // given, and only to receivers inside this process.
        Intent callback = intent.getParcelableExtra("callback_intent");
        if(callback != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(callback);
        }
    }
}
