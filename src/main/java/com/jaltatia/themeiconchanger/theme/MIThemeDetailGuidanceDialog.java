/*
 * Guidance overlay for the theme detail screen. onCreate inflates the layout, makes a tap on the
 * content view dismiss the dialog, and loads the hand animation. onStart then plays that animation
 * whenever the dialog starts. Any close that goes through dismiss() records in the app config that
 * the guide has been shown.
 */
package com.jaltatia.themeiconchanger.theme;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.jaltatia.themeiconchanger.MyICONConfig;
import com.jaltatia.themeiconchanger.R;

public class MIThemeDetailGuidanceDialog extends Dialog implements View.OnClickListener {

    private Animation mAnimation = null;
    private View mContentView = null;
    private AppCompatImageView mImageHand = null;

    public MIThemeDetailGuidanceDialog(@NonNull Context context) {
        // Defaults to the app's custom dialog style.
        this(context, R.style.MITheme_CustomDialog);
    }

    public MIThemeDetailGuidanceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog has closed and on every dismiss call, whether from a tap or from
        // another caller.
        MyICONConfig.getInstance(getContext()).setShowedThemeDetailGuide();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_dialog_theme_detail_guidance_layout);
        mContentView = findViewById(R.id.content_view);
        mImageHand = findViewById(R.id.hand);
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.mi_theme_detail_guidance);

        mContentView.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The animation and hand view are only set in onCreate, which runs before onStart.
        if (mAnimation != null)
            mImageHand.startAnimation(mAnimation);
    }
}
