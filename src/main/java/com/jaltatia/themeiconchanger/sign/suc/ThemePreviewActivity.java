/*
 * Previews a theme from the ThemePreviewObj passed as "extra_data", using the first entry of its
 * themeInfos list. onCreate binds the views and attaches the set and close listeners. It then
 * shows the theme name and the end-of-award label, and loads the preview image with Glide and a
 * load listener. startEnterAnimation hides the preview frame and starts the root layout's enter
 * animation; the layout reports the end of that animation to finishListener. onDestroy cancels any
 * animators and unhooks that listener.
 */
package com.jaltatia.themeiconchanger.sign.suc;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.ThemePreviewObj;
import com.jaltatia.themeiconchanger.sign.EnterAnimLayout;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import com.bumptech.glide.RequestBuilder;

import app.base.BaseActivity;

import app.imageimport.CallbackAdapter;

import app.theme.preview.PreviewClickListener;

import app.ralritix.PreviewLoadListener;

import ui.anim.PathAnimParams;

import com.jaltatia.themeiconchanger.GlideApp;

import java.util.ArrayList;

public class ThemePreviewActivity extends BaseActivity {

    public TextView themeNameText;
    public ImageView previewImage;
    public ImageView stampImage;
    public EnterAnimLayout rootAnimLayout;
    public View previewFrame;
    public ViewGroup constraintPreviewLayout;
    public AnimatorSet animatorSet;
    public AppCompatTextView endAwardText;
    /**
     * Raw list taken from previewObj; only index 0 is read, cast to ThemeInfo.
     */
    public ArrayList themeInfos;
    public ThemeInfo themeInfo;
    public ThemePreviewObj previewObj;
    public static final int DEFAULT_VALUE5 = 0;
    public ObjectAnimator enterAnimator;
    /**
     * Registered on rootAnimLayout in onCreate and removed in onDestroy.
     */
    public final CallbackAdapter finishListener = new CallbackAdapter(this, 12);

    /**
     * Marks the layout as animating and stamps the current time as its start; invalidate() then
     * asks for a redraw.
     */
    public final void startEnterAnimation() {
        if (previewFrame != null) {
            previewFrame.setVisibility(View.GONE);
        }
        new PathAnimParams(rootAnimLayout);
        if(rootAnimLayout != null){
            rootAnimLayout.setmIsAnimaionRun(true);
            rootAnimLayout.setStartTime(System.currentTimeMillis());
            rootAnimLayout.invalidate();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_theme_preview);
        previewObj = getIntent().getParcelableExtra("extra_data");
        // finish() does not end onCreate, so the views below are still bound. themeInfo stays null
        // in these cases, so the preview check below also ends in finish().
        if (previewObj == null) {
            finish();
        } else {
            themeInfos = previewObj.themeInfos;
            if (themeInfos == null || themeInfos.isEmpty()) {
                finish();
            } else {
                themeInfo = (ThemeInfo) themeInfos.get(0);
            }
        }

        stampImage = findViewById(R.id.mi_iv_theme_preview_stamp);
        endAwardText = findViewById(R.id.mi_theme_end_award_preview);
        previewImage = findViewById(R.id.mi_theme_image_preview);
        themeNameText = findViewById(R.id.mi_theme_name_preview);
        rootAnimLayout = findViewById(R.id.mi_root_anim);
        previewFrame = findViewById(R.id.mi_fl_preview);
        constraintPreviewLayout = findViewById(R.id.mi_theme_constraint_preview);

        View setThemeButton = findViewById(R.id.mi_theme_btn_set_preview);
        View closeButton = findViewById(R.id.mi_iv_theme_preview_close);

        setThemeButton.setOnClickListener(new PreviewClickListener(this, 0));
        closeButton.setOnClickListener(new PreviewClickListener(this, 1));

        // A theme without a preview URL closes the screen as well.
        if (themeInfo != null && !TextUtils.isEmpty(themeInfo.getPreview())) {
            // INVISIBLE keeps the label's space in the layout, so the other views do not shift
            // when isFinishAward is false.
            if (!previewObj.isFinishAward) {
                endAwardText.setVisibility(View.INVISIBLE);
            } else {
                this.endAwardText.setVisibility(View.VISIBLE);
            }

            // The name is prefixed by the theme label and a fullwidth colon.
            themeNameText.setText(this.getString(R.string.mi_theme_info) + "\uff1a" + themeInfo.getName());

            String previewUrl = themeInfo.getPreview();
            rootAnimLayout.setOnFinishListener(finishListener);

            // The placeholder drawable shows until Glide delivers the preview. PreviewLoadListener
            // is told whether the load succeeded or failed.
            RequestBuilder imgLoader = GlideApp.with(this).load(previewUrl).placeholder(R.drawable.mi_wallpaper_preview_placeholder);
            imgLoader.listener(new PreviewLoadListener(this, 4)
            );

            imgLoader.into(previewImage);
        } else {
            finish();
        }

        // The show event is logged on every onCreate, including ones that already called finish().
        Bundle bundle = new Bundle();
        bundle.putString("params_theme_preview_show", "");
        BatteryUtils.logUserEvent(bundle);
    }

    @Override
    public final void onDestroy() {
        // Cancelling and dropping the listeners keeps animator callbacks from reaching a destroyed
        // activity.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.removeAllListeners();
        }

        if(enterAnimator != null) {
            enterAnimator.cancel();
            enterAnimator.removeAllListeners();
        }
        if(rootAnimLayout != null) {
            rootAnimLayout.setOnFinishListener(null);
        }

        super.onDestroy();
    }
}
