/*
 * Shows the image style alert layout; it reads no input and sets no result.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import android.os.Bundle;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.R;

public class ImageStyleAlertActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_image_style_alert);
    }
}
