/*
 * Builds the about screen once in onCreate, reading the app's icon, name and version from the
 * package manager for this app's own package.
 */
package com.jaltatia.themeiconchanger.aboutus;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;

import app.base.BaseActivity;

/**
 * About screen, opened from the settings: the app's icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_about_us);
        MIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackButtonVisible(true);
        toolbar.setTitle(R.string.mi_about_us);

        // loadIcon and loadLabel take the icon and label from the app's own ApplicationInfo.
        ApplicationInfo appInfo = getApplicationInfo();
        ((ImageView) findViewById(R.id.iv_app_icon)).setImageDrawable(appInfo.loadIcon(getPackageManager()));
        ((TextView) findViewById(R.id.tv_app_name)).setText(appInfo.loadLabel(getPackageManager()));
        // Starts empty, so the version line still formats, with a blank version, when the lookup
        // throws or the package has no version name.
        String versionName = "";
        try {
            // Flags 0 returns the basic package info, which is enough because only versionName is
            // read.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            if (packageInfo.versionName != null) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always found.
        }
        ((TextView) findViewById(R.id.tv_app_version)).setText(getString(R.string.mi_about_us_version, versionName));
    }
}
