package com.jaltatia.themeiconchanger.widget.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.settings.ClickHandler;
import app.widget.ui.GuidePagerAdapter;

import com.applovin.mediation.nativeAds.a_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.view.MWViewPager;

import ui.widget.AdDialog;

/**
 * How to put a widget on the home screen: a two-page guide in a dialog over a see-through screen.
 * The next button (ClickHandler kind 10) turns to the second page and then closes the guide; the
 * video button (a_2 action 26, its default case) plays the guide video in MWVideoPlayerActivity.
 */
public class UseWidgetGuideDialogActivity extends BaseActivity {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Starts with no activity options bundle; the dismiss listener below finishes the screen
     * again.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UseWidgetGuideDialogActivity.class);
        ContextCompat.startActivity(context, intent, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdDialog dialog = new AdDialog(this, 1);
        View content = LayoutInflater.from(this).inflate(R.layout.mw_use_widget_guide_dialog, null);
        MWViewPager pager = content.findViewById(R.id.guide_view_pager);
        // The guide's pages in order; the next button moves from the first page to the second.
        pager.setAdapter(new GuidePagerAdapter(new int[]{R.drawable.mw_use_widget_guide_1, R.drawable.mw_use_widget_guide_2}));
        content.findViewById(R.id.guide_next_button).setOnClickListener(new ClickHandler(this, pager, dialog, 10));
        content.findViewById(R.id.guide_video_button).setOnClickListener(new a_2(this, 26));
        dialog.addContent(content);
        // The screen holds nothing but the dialog, so it closes with it (back key or a tap outside).
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        // Shown only after the content and the dismiss listener are in place, so every way of
        // closing the dialog also finishes the screen.
        dialog.show();
    }
}
