package com.jaltatia.themeiconchanger.widget.ui;

import android.os.Bundle;
import android.view.View;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.R;

/**
 * Shown once over the collage editor for classic templates (CollageRenderer starts it and saves
 * the "gap_guide" flag): tells that the gap button sets the spacing, the edges and the corners of
 * the cells. A tap anywhere closes it.
 */
public class CollageGapGuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_gap_guide_activity);
        // The listener sits on the root, so a tap anywhere closes the guide; there is no other
        // control.
        findViewById(R.id.collage_gap_guide_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
