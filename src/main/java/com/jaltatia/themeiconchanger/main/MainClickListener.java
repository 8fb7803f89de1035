/*
 * Handles clicks on main screen controls by action code. Codes 0 and 1 both open search and report
 * an event with an empty entrance value. Code 2 always opens the subscription screen, and any
 * other code opens it only when the activity is not subscribed.
 */
package com.jaltatia.themeiconchanger.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.util.AppUtils;
import androidx.core.content.ContextCompat;

import com.jaltatia.themeiconchanger.search.SearchActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;

public final class MainClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each instance always takes the same branch.
     */
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (action) {
            case 0:
                {
                    ContextCompat.startActivity(activity, new Intent(activity, SearchActivity.class), null);
                    Bundle bundle = new Bundle();
                    bundle.putString("params_search_entrance", "");
                    AppUtils.reportEvent(bundle);
                    return;
                }
            case 1:
                {
                    ContextCompat.startActivity(activity, new Intent(activity, SearchActivity.class), null);
                    Bundle bundle = new Bundle();
                    bundle.putString("params_search_entrance", "");
                    AppUtils.reportEvent(bundle);
                    return;
                }
            case 2:
                SubVipActivity.launch(activity, "sub_change_vip_launch");
                return;
            default:
                // isSubscribed is read at click time, so a subscription made after this listener
                // was created is taken into account.
                if (!activity.isSubscribed) {
                    SubVipActivity.launch(activity, "sub_change_vip_launch");
                }
                return;
        }
    }
}
