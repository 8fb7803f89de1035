/*
 * Handles clicks on home screen controls, with the action value choosing the behaviour. Action 0
 * opens the icon details screen in custom mode, action 1 opens the DIY screen, and any other value
 * retries the category load. For 0 and 1 the fragment is cast to SignHomeFragment, and otherwise
 * to ThemeFragmentState. The action passed in must therefore match the fragment's type, or the
 * cast throws.
 */
package com.jaltatia.themeiconchanger.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import app.util.AppUtils;

public final class HomeActionClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment fragment;

    public HomeActionClickListener(Fragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                Context context = ((SignHomeFragment) fragment).getContext();
                int defaultIndex = MIIconDetailsActivity.DEFAULT_INDEX;

                // The "from_custom" extra marks the launch as coming from the custom button.
                Intent intent = new Intent(context, MIIconDetailsActivity.class);
                intent.putExtra("from_page", "from_custom");
                context.startActivity(intent);

                Bundle bundle = new Bundle();
                bundle.putString("click_btn_custom", "from_home_page");
                AppUtils.reportSettingsEvent(bundle);
                return;
            case 1:
                Context context2 = ((SignHomeFragment) fragment).getContext();
                int diyIndex = DIYActivity.REQUEST_CODE;

                Intent diyIntent = new Intent(context2, DIYActivity.class);
                diyIntent.putExtra("icon_from", "home_page");
                // Request code 257 is used only when the context is an Activity, so the result
                // goes to that activity. Any other context starts the screen plainly, and no
                // result comes back.
                if (context2 instanceof Activity) {
                    ((Activity) context2).startActivityForResult(diyIntent, 257);
                } else {
                    context2.startActivity(diyIntent);
                }

                Bundle diyBundle = new Bundle();
                // The reported value is "from_home_page".
                diyBundle.putString("click_diy_icon_btn", "from_".concat("home_page"));
                AppUtils.reportEvent(diyBundle);
                return;
            default:
                ThemeFragmentState themeFragmentState = (ThemeFragmentState) fragment;
                // The loading view is shown and the error group hidden before the new request is
                // sent.
                themeFragmentState.setLoadingVisible(true);
                themeFragmentState.networkErrorGroup.setVisibility(View.GONE);
                themeFragmentState.requestCategories();
                return;
        }
    }
}
