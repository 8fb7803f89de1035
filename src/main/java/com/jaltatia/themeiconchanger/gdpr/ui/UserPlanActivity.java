/*
 * Lets the user turn a plan on or off and keeps that choice in the consent preferences under the
 * key uauep. onCreate reads the stored value, default true, into planEnabled and shows it. Each
 * toggle flips the field and updates the icon and text at once, and onPause writes the field back,
 * so the choice is saved whichever way the screen is left.
 */
package com.jaltatia.themeiconchanger.gdpr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import com.jaltatia.themeiconchanger.gdpr.ConsentConfig;

public class UserPlanActivity extends Activity {

    public ImageView toggleIcon;
    public TextView contentText;

    public boolean planEnabled = true;

    /**
     * Opens the user plan page with the given layout.
     */
    public static void jumpIntoMe(Context context, int layoutId) {
        Intent intent = new Intent(context, UserPlanActivity.class);
        // onCreate reads this extra; when it is missing the default user plan layout is used, and
        // any layout given must contain iv_toggle and tv_content.
        intent.putExtra("layout_id", layoutId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void onClickBack(View v) {
        finish();
    }

    public void onClickToggle(View v) {
        planEnabled = !planEnabled;
        toggleIcon.setSelected(planEnabled);
        // Example: starting from true, one tap sets false, deselects the icon and shows the deny
        // text; nothing is stored until onPause.
        contentText.setText(planEnabled ? R.string.gdpr_user_plan_content : R.string.gdpr_user_plan_content_deny);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(getIntent().getIntExtra("layout_id", R.layout.gdpr_activity_user_plan));
        toggleIcon = this.findViewById(R.id.iv_toggle);
        contentText = this.findViewById(R.id.tv_content);
        final SharedPreferences prefs = ConsentConfig.getPref(this);
        planEnabled = prefs.getBoolean("uauep", true);
        toggleIcon.setSelected(planEnabled);
        contentText.setText(planEnabled ? R.string.gdpr_user_plan_content : R.string.gdpr_user_plan_content_deny);
    }

    @Override
    public final void onPause() {
        super.onPause();
        final boolean plan = planEnabled;
        ConsentConfig.getPref(this).edit().putBoolean("uauep", plan).apply();
    }
}
