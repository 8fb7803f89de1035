package app.settings2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.applovin.sdk.AppLovinSdk;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.aboutus.AboutUsActivity;
import com.jaltatia.themeiconchanger.copyright.CopyrightActivity;
import com.jaltatia.themeiconchanger.debug.NetDebugActivity;
import com.jaltatia.themeiconchanger.set.SettingActivity;
import com.jaltatia.themeiconchanger.set.UserExPlanActivity;

import androidx.core.content.ContextCompat;
import app.imageimport.CallbackAdapter;
import app.util2.ConfigInitializer;
import ui.LogoutConfirmDialog;

public final class SettingClickListener implements View.OnClickListener {
    public final int action;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, NetDebugActivity.class));
                return;
            case 1:
                this.activity.getClass();
                AppLovinSdk.getInstance(this.activity).showMediationDebugger();
                return;
            case 2:
                this.activity.getClass();
                // When the current locale matches the given code, the first link resource is used;
                // any other locale gets the overseas resource.
                Uri parse = Uri.parse(this.activity.getResources().getString(ConfigInitializer.isCurrentLocaleCode("简体中文") ? R.string.str_use_cursor : R.string.str_use_cursor_overseas));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(parse);
                try {
                    this.activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    try {
                        this.activity.startActivity(Intent.createChooser(intent, this.activity.getResources().getString(R.string.mi_open_browsable_title)));
                        return;
                    } catch (ActivityNotFoundException unused) {
                        return;
                    }
                }
            case 3:
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, CopyrightActivity.class));
                return;
            case 4:
                this.activity.getClass();
                this.activity.startActivity(new Intent(this.activity, AboutUsActivity.class));
                return;
            case 5:
                // Unlike SharePlatformTask, which passes false, this call passes true to openUrl.
                this.activity.openUrl(R.string.google_subscription_manager_url, true);
                return;
            case 6:
                this.activity.getClass();
                // With null options, ContextCompat.startActivity behaves like a plain
                // startActivity.
                ContextCompat.startActivity(this.activity, new Intent(this.activity, UserExPlanActivity.class), null);
                return;
            default:
                SettingActivity activity = this.activity;
                // The dialog is built once and cached on the activity with its listener set, so
                // repeated clicks reuse the same instance.
                if (activity.pageHelper == null) {
                    activity.pageHelper = new LogoutConfirmDialog(activity);
                    activity.pageHelper.listener = new CallbackAdapter(activity, 10);
                }
                activity.pageHelper.show();
                return;
        }
    }
}
