/*
 * Launches another app's activity from a package name and an activity name passed in the launch
 * intent, and never shows anything itself. The target is started as a new task only if the package
 * manager reports it as exported. Every path ends in finish(), so this activity closes at once.
 */
package com.jaltatia.themeiconchanger.navigation;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 根据传入的包名和类名启动应用
 */
public class MiNavigationActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null) {
            finish();
            return;
        }
        String packageName = intent.getStringExtra("pkg_name");
        String actName = intent.getStringExtra("act_name");
        // Both extras are required; if either is missing or empty, the activity closes without
        // launching anything.
        if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(actName)){
            finish();
            return;
        }
        try {
            ComponentName component = new ComponentName(packageName, actName);
            // getActivityInfo throws when the component is not installed; the empty catch absorbs
            // that, so finish below still runs.
            ActivityInfo activityInfo = getPackageManager().getActivityInfo(component, 0);
            if (activityInfo != null && activityInfo.exported) {
                Intent navigationIntent = new Intent(Intent.ACTION_MAIN);
                navigationIntent.setComponent(component);
                // The target opens in a new task, apart from this activity, which finishes right
                // after.
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(navigationIntent);
            }
        } catch (Exception e) {
        }
        finish();
    }
}
