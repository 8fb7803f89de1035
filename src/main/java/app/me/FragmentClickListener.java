/*
 * Click handler for MeFragment whose behavior is set by an action code fixed at construction.
 * Codes 0, 3 and 4 ask the fragment to check login state. Code 1 opens the VIP subscription
 * screen. Code 2 logs a sign entry and opens SignActivity. Any other code opens VoucherActivity
 * with the fragment's voucher count and logs the voucher click.
 */
package app.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;

import androidx.core.content.ContextCompat;

import app.support.util.BatteryUtils;

public final class FragmentClickListener implements View.OnClickListener {
    public final int action;
    public final MeFragment fragment;

    public FragmentClickListener(MeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int bindTab = MeFragment.DEFAULT_TAB;
                MeFragment meFragment = this.fragment;
                meFragment.getClass();
                Bundle bindBundle = new Bundle();
                bindBundle.putString("par_bind_click", "");
                // The bind-click event is logged before checkLoginState and the login-show event
                // after it, so each click records both events around the login check.
                BatteryUtils.logEvent(bindBundle);
                meFragment.checkLoginState();
                Bundle loginBundle = new Bundle();
                loginBundle.putString("par_bind_login_show", "");
                BatteryUtils.logEvent(loginBundle);
                break;
            case 1:
                int vipTab = MeFragment.DEFAULT_TAB;
                // The string is passed to SubVipActivity as the launch source, together with the
                // fragment's current activity.
                SubVipActivity.launch(this.fragment.getActivity(), "wx_me_change_vip_launch");
                break;
            case 2:
                int signTab = MeFragment.DEFAULT_TAB;
                BatteryUtils.logSignEntry("me");
                Activity signHost = this.fragment.getActivity();
                int signState = SignActivity.DEFAULT_VALUE2;
                // SignActivity starts from the fragment's activity with a bare intent, so it gets
                // no extras.
                signHost.startActivity(new Intent(signHost, SignActivity.class));
                break;
            case 3:
                int loginTab = MeFragment.DEFAULT_TAB;
                this.fragment.checkLoginState();
                break;
            case 4:
                int retryTab = MeFragment.DEFAULT_TAB;
                this.fragment.checkLoginState();
                break;
            default:
                int voucherTab = MeFragment.DEFAULT_TAB;
                // When the fragment has no activity the click does nothing: no screen opens and no
                // event is logged.
                if (this.fragment.getActivity() != null) {
                    // An empty or null voucherQty is overwritten with "0" on the fragment itself,
                    // so VoucherActivity never gets an empty count and later clicks reuse the
                    // stored "0".
                    if (TextUtils.isEmpty(this.fragment.voucherQty)) {
                        this.fragment.voucherQty = "0";
                    }

                    FragmentActivity voucherHost = this.fragment.getActivity();
                    String voucherSum = this.fragment.voucherQty;
                    int voucherState = VoucherActivity.DEFAULT_VALUE;
                    Intent intent = new Intent(voucherHost, VoucherActivity.class);
                    // The count travels as a String extra under the "voucher_sum" key, not as a
                    // number.
                    intent.putExtra("voucher_sum", voucherSum);
                    ContextCompat.startActivity(voucherHost, intent, null);
                    Bundle voucherBundle = new Bundle();
                    voucherBundle.putString("param_click_voucher_entrance", "");
                    BatteryUtils.logEvent(voucherBundle);
                }
        }
    }
}
