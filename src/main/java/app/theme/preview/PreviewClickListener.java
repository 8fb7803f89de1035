/*
 * Handles the two buttons of ThemePreviewActivity, selected by the action code. Action 0 logs an
 * event, opens MIFenroLioActivity in preview mode with the activity's theme list starting at
 * position 0, and closes the preview. Any other action only closes the preview.
 */
package app.theme.preview;

import android.os.Bundle;
import android.view.View;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.sign.suc.ThemePreviewActivity;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;

public final class PreviewClickListener implements View.OnClickListener {

    public final ThemePreviewActivity activity;
    public final int action ;

    public PreviewClickListener(ThemePreviewActivity activity, int action) {
        this.action = action ;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int DEFAULT_VALUE5;
        Bundle params;
        switch (this.action) {
            case 0:
                DEFAULT_VALUE5 = ThemePreviewActivity.DEFAULT_VALUE5;
                params = new Bundle();
                params.putString("params_theme_award_set_btn", "");
                BatteryUtils.logThemeEvent(params);
                Bundle extras = new Bundle();
                // The full theme list is passed along, and the next screen opens on its first
                // entry.
                extras.putParcelableArrayList("extra_data", activity.themeInfos);
                extras.putInt("extra_position", 0);
                extras.putBoolean("extra_preview", true);
                MIFenroLioActivity.start(activity, extras);
                // The preview closes after the next screen is started, so going back skips it.
                activity.finish();
                break;
            default:
                DEFAULT_VALUE5 = ThemePreviewActivity.DEFAULT_VALUE5;
                activity.finish();
                break;
        }
    }
}
