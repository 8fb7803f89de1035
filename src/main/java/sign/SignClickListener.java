/*
 * Handles three click actions on a SignActivity. Action 0 logs a continuous-sign event and then
 * calls doSign(false). Action 1 closes the activity. Any other action opens a preview of the
 * reward theme from the current sign data.
 */
package sign;

import android.os.Bundle;
import android.view.View;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.base.sign.bean.SignData;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.ArrayList;

public final class SignClickListener implements View.OnClickListener {
    public final int action;
    public final SignActivity activity;

    public SignClickListener(SignActivity signActivity, int i) {
        this.action = i;
        this.activity = signActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        SignActivity signActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = SignActivity.DEFAULT_VALUE2;
                signActivity.getClass();
                Bundle bundle = new Bundle();
                // The bundle carries one key, params_fast_sign, set to value_continuous_sign, and
                // is logged before signing starts.
                bundle.putString("params_fast_sign", "value_continuous_sign");
                BatteryUtils.logEvent(bundle);
                signActivity.doSign(false);
                return;
            case 1:
                int i3 = SignActivity.DEFAULT_VALUE2;
                signActivity.finish();
                return;
            default:
                SignData signData = signActivity.signData;
                // Nothing opens when there is no sign data or toThemeInfo returns null, and the
                // activity stays open in that case.
                if (signData != null) {
                    ThemeInfo themeInfo = signActivity.toThemeInfo(signData.getThemeInfo());
                    if (themeInfo != null) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(themeInfo);
                        Bundle bundle2 = new Bundle();
                        // The preview gets a one-item list and starts at its position 0, with
                        // extra_pre set to true.
                        bundle2.putParcelableArrayList("extra_data", arrayList);
                        bundle2.putInt("extra_position", 0);
                        bundle2.putBoolean("extra_pre", true);
                        MIFenroLioActivity.start(signActivity, bundle2);
                    }
                }
                return;
        }
    }
}
