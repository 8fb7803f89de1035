/*
 * Handles the result broadcast for the theme icon pack shortcut. Each broadcast queues a
 * ShortcutTask on the background executor. On Android 8.0 (API 26) and later, it also updates the
 * MainFragment cached under icon_pack, if one is cached.
 */
package com.jaltatia.themeiconchanger.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainFragment;
import com.jaltatia.themeiconchanger.main.FragmentHolder;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;

import app.threading.BackgroundExecutor;

import task.ShortcutTask;

import cache.SharedCache;

/**
 * 主题图包快捷方式
 */
public class ThemeIconPackShortcutReceiver extends BroadcastReceiver {

    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LogHelper.e("tscr", "ThemeIconPackShortcutReceiver onReceive " + intent.toString());
        BackgroundExecutor.execute(new ShortcutTask(context, 2));
        if(Build.VERSION.SDK_INT >= 26){
            // The holder is looked up in the shared cache under icon_pack; it is null when no such
            // entry exists, and then nothing more happens.
            FragmentHolder holder = (FragmentHolder) SharedCache.getInstance().map.get("icon_pack");
            if(holder != null) {
                MainFragment fragment = holder.fragment;
                // The toast appears only while loading is false; setting loading to true afterward
                // suppresses the toast on repeat broadcasts until something else clears the flag.
                if (!fragment.loading) {
                    AppUtils.showToastRes(R.string.mi_set_success);
                }
                fragment.loading = true;
            }
        }
    }
}
