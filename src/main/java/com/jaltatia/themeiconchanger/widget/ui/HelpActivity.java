/*
 * Shows the help screen: a toolbar with a back button, a tip text that embeds the app name, and a
 * video thumbnail whose click listener uses the same resource URI as the thumbnail.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import com.jaltatia.themeiconchanger.GlideApp;
import app.picker2.MultiTypeClickListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;

public class HelpActivity extends BaseActivity {
    public static final int HELP_VERSION = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mw_activity_help);
        MIToolbar mIToolbar = (MIToolbar) findViewById(R.id.toolbar);
        mIToolbar.setBackButtonVisible(true);
        mIToolbar.setTitle(R.string.mw_help);
        ((TextView) findViewById(R.id.mw_help_tip_3)).setText(getString(R.string.mw_help_3, new Object[]{getString(R.string.app_name)}));
        ImageView imageView = (ImageView) findViewById(R.id.mw_help_video_thumb);
        // Raw resource URI built from the package name. The same string feeds both Glide and the
        // click listener, so both always point at one resource.
        String str = "android.resource://" + getPackageName() + "/2131820553";
        GlideApp.with(this).load(str).into(imageView);
        imageView.setOnClickListener(new MultiTypeClickListener(19, this, str));
    }
}
