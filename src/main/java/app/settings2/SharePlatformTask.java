/*
 * Runnable bound to one platform by an action code. It passes that platform's name string to
 * SettingActivity.startPlatformLogin and then opens the matching URL resource through the
 * activity, always with the false flag. Codes 0 to 4 and the default case each pick one name and
 * one URL. Code 0 also chooses between two names and two URLs by whether the locale is Simplified
 * Chinese.
 */
package app.settings2;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.set.SettingActivity;

import app.util2.ConfigInitializer;

public final class SharePlatformTask implements Runnable {
    public final int action;
    public final SettingActivity activity;

    public SharePlatformTask(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.activity.getClass();
                // The name and the URL go through the same locale check, so both refer to the same
                // platform.
                SettingActivity.startPlatformLogin(ConfigInitializer.isSimplifiedChinese() ? "douyin" : "tiktok");
                this.activity.openUrl(ConfigInitializer.isSimplifiedChinese() ? R.string.str_dy : R.string.str_tik_tok, false);
                return;
            case 1:
                this.activity.getClass();
                SettingActivity.startPlatformLogin("xiaohongshu");
                this.activity.openUrl(R.string.str_red_book, false);
                return;
            case 2:
                this.activity.getClass();
                SettingActivity.startPlatformLogin("instagram");
                this.activity.openUrl(R.string.str_instagram, false);
                return;
            case 3:
                this.activity.getClass();
                SettingActivity.startPlatformLogin("facebook");
                this.activity.openUrl(R.string.str_facebook, false);
                return;
            case 4:
                this.activity.getClass();
                SettingActivity.startPlatformLogin("twitter");
                this.activity.openUrl(R.string.str_twitter, false);
                return;
            // Any code above 4, including the 5 sent by FocusLayoutListener, lands here.
            default:
                this.activity.getClass();
                SettingActivity.startPlatformLogin("youtube");
                this.activity.openUrl(R.string.str_youtube, false);
                return;
        }
    }
}
