/*
 * Shows the user experience plan screen with one switch bound to the "k_user_plan" preference,
 * which counts as on when unset. Before reading the preference it lazily creates the shared
 * UserPlanPrefs instance from the application object. Switch changes go to an ImagePickListener
 * created with code 18.
 */
package com.jaltatia.themeiconchanger.set;

import android.os.Bundle;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.base.BaseActivity;

import app.settings2.UserPlanPrefs;

import app.callback.ImagePickListener;

public class UserExPlanActivity extends BaseActivity {
    public static final int defaultValue = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_user_experience_plan);
        MIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackButtonVisible(true);
        toolbar.setTitle(R.string.mi_user_experience_plan);
        MyIconBaseApplication application = (MyIconBaseApplication) MyIconBaseApplication.getInstance();
        // Double-checked creation: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each building an instance.
        if (UserPlanPrefs.instance == null) {
            synchronized (UserPlanPrefs.class) {
                if (UserPlanPrefs.instance == null) {
                    UserPlanPrefs.instance = new UserPlanPrefs(application);
                }
            }
        }
        /* 默认开启 */
        boolean userPlanStatus = UserPlanPrefs.instance.getBoolean("k_user_plan", true);
        MiSwitchButton sbButton = findViewById(R.id.mi_plan_item_switch);
        sbButton.setChecked(userPlanStatus);
        sbButton.setOnCheckedChangeListener(
                new ImagePickListener(18));
    }
}
