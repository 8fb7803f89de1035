package com.jaltatia.themeiconchanger.icon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Local receiver a ShortcutHelper registers while it waits for the launcher to confirm a pinned
 * shortcut. The confirmation arrives relayed by SingleIconShortcutReceiver; it stops the helper's
 * timeout, unregisters this receiver and reports SUCCESS.
 */
public class InstallResultReceiver extends BroadcastReceiver {
    private final ShortcutHelper mHelper;

    public InstallResultReceiver(ShortcutHelper helper) {
        mHelper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The timeout is cleared first so it cannot report a failure after this success.
        mHelper.mTimeoutHandler.removeCallbacksAndMessages(null);
        // Unregistering here means the receiver handles only one confirmation.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        mHelper.dispatchCallback(ShortcutHelper.SUCCESS);
    }
}
