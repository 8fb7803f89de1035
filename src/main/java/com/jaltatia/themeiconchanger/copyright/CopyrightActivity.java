package com.jaltatia.themeiconchanger.copyright;

import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;

import app.base.BaseActivity;

/**
 * The copyright statement, opened from the settings.
 */
public class CopyrightActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which otherwise return null.
        setContentView(R.layout.mi_activity_copyright);
        MIToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackButtonVisible(true);
        toolbar.setTitle(R.string.mi_copyright_statement);
        ((TextView) findViewById(R.id.tv_copyright_content)).setText(getString(R.string.mi_copyright_content, getString(R.string.app_name)));
    }
}
