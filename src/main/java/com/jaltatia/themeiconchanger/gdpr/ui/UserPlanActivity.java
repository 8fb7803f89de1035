package com.jaltatia.themeiconchanger.gdpr.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import app.prefs.PrefsHelper;

public class UserPlanActivity extends Activity {

    public ImageView toggleIcon;
    public TextView contentText;

    /**
     * Starts true, the same default used when "uauep" has never been stored.
     */
    public boolean planEnabled = true;

    public void onClickBack(View v) {
        finish();
    }

    public void onClickToggle(View v) {
        // Each tap flips the flag. The icon's selected state and the text then follow it.
        planEnabled = !planEnabled;
        toggleIcon.setSelected(planEnabled);
        contentText.setText(planEnabled ? R.string.gdpr_user_plan_content : R.string.gdpr_user_plan_content_deny);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.gdpr_activity_user_plan);
        toggleIcon = this.findViewById(R.id.iv_toggle);
        contentText = this.findViewById(R.id.tv_content);
        final SharedPreferences prefs = PrefsHelper.getPrefs(this);
        // Restores the saved choice, so the screen opens in the state of its last pause.
        planEnabled = prefs.getBoolean("uauep", true);
        toggleIcon.setSelected(planEnabled);
        contentText.setText(planEnabled ? R.string.gdpr_user_plan_content : R.string.gdpr_user_plan_content_deny);
    }

    /**
     * Saved on every pause, so leaving by back or by home keeps the last toggle.
     */
    @Override
    public final void onPause() {
        super.onPause();
        final boolean plan = planEnabled;
        PrefsHelper.getPrefs(this).edit().putBoolean("uauep", plan).apply();
    }
}
