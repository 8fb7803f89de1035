/*
 * Shows a full-screen preview of the first theme in the ThemePreviewObj passed through the intent,
 * then plays a reveal sequence. The activity closes itself when the extra, its theme list, or the
 * first theme's preview URL is missing. Glide loads the preview URL into the image view with a
 * ThemeImageListener attached. When the EnterAnimLayout reports a finished enter animation through
 * finishListener, the content panel fades in, and once that fade ends the stamp scales in. The set
 * button hands the whole theme list to MIFenroLioActivity at position 0 in preview mode and closes
 * this screen.
 */
package com.jaltatia.themeiconchanger.sign;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.ThemePreviewObj;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import android.animation.AnimatorListenerAdapter;

import app.base.BaseActivity;
import com.bumptech.glide.RequestBuilder;
import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.sign.report.SignReport;
import common.app.core.preview.ThemeImageListener;
import ui.anim.PathAnimParams;

import java.util.ArrayList;

public class ThemePreviewActivity extends BaseActivity {

    /**
     * Wraps the ThemePreviewObj under the "extra_data" key, which onCreate reads back with
     * getParcelableExtra.
     */
    public static void start(Context context, ThemePreviewObj obj) {
        Intent intent = new Intent(context, ThemePreviewActivity.class);
        intent.putExtra("extra_data", obj);
        ContextCompat.startActivity(context, intent, null);
    }

    public ThemePreviewObj previewObj;
    public ArrayList<ThemeInfo> themeList;
    public ThemeInfo currentTheme;
    public ImageView stampView;
    public TextView nameText;
    public View previewFrame;
    public EnterAnimLayout rootAnimLayout;
    public ImageView previewImage;
    public androidx.appcompat.widget.AppCompatTextView awardText;
    public ViewGroup constraintPreview;
    /**
     * Both animators are built lazily on first use and then reused; onDestroy cancels them and
     * removes their listeners.
     */
    public AnimatorSet scaleAnimator;
    public Animator fadeAnimator;

    /**
     * Registered on rootAnimLayout in onInitPreview. A false flag is ignored, so only a completed
     * enter animation starts the fade-then-stamp sequence.
     */
    public EnterAnimLayout.OnFinishListener finishListener = finished -> {
        if (finished) {
            playFadeAnimation();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_theme_preview);

        // finish() only schedules the close, so execution continues into view binding. With a null
        // extra or an empty list, currentTheme stays null and the check further down calls
        // finish() as well.
        previewObj = getIntent().getParcelableExtra("extra_data");
        if (previewObj == null) {
            finish();
        } else {
            themeList = previewObj.themeInfos;
            if (themeList == null || themeList.isEmpty()) {
                finish();
            } else {
                // Only the first theme is previewed, which matches the position 0 sent in
                // onAwardSetClick.
                currentTheme = themeList.get(0);
            }
        }

        stampView = findViewById(R.id.mi_iv_theme_preview_stamp);
        awardText = findViewById(R.id.mi_theme_end_award_preview);
        previewImage = findViewById(R.id.mi_theme_image_preview);
        nameText = findViewById(R.id.mi_theme_name_preview);
        rootAnimLayout = findViewById(R.id.mi_root_anim);
        previewFrame = findViewById(R.id.mi_fl_preview);
        constraintPreview = findViewById(R.id.mi_theme_constraint_preview);
        View setButton = findViewById(R.id.mi_theme_btn_set_preview);
        setButton.setOnClickListener(this::onAwardSetClick);
        findViewById(R.id.mi_iv_theme_preview_close).setOnClickListener((v->finish()));

        // currentTheme is set only when previewObj exists, so this guard also ensures that
        // onInitStamp can read previewObj.
        if (currentTheme != null && !TextUtils.isEmpty(currentTheme.getPreview())) {
            onInitStamp();
            onInitPreview();
        } else {
            finish();
        }
        // The show event is reported unconditionally, even when finish() has already been called
        // above.
        SignReport.reportThemeShow();
    }

    private void onInitStamp() {
        // INVISIBLE rather than GONE keeps the award text's space in the layout when the award is
        // not finished.
        awardText.setVisibility(previewObj.isFinishAward? View.VISIBLE : View.INVISIBLE);
    }

    public void onAwardSetClick(View v) {
        SignReport.reportThemeSetBtn();

        Bundle bundle = new Bundle();
        // The whole list is forwarded, not just currentTheme, with "extra_preview" set to true.
        // This screen finishes right after, so it is not left on the back stack.
        bundle.putParcelableArrayList("extra_data", themeList);
        bundle.putInt("extra_position", 0);
        bundle.putBoolean("extra_preview", true);
        MIFenroLioActivity.start(this, bundle);
        finish();
    }

    private void onInitPreview() {
        // Joins the string resource, a full-width colon and the theme name, e.g. label + "：" +
        // name.
        nameText.setText(getString(R.string.mi_theme_info) + "：" + currentTheme.getName());

        String url = currentTheme.getPreview();
        // Attached before the image load is queued; the fade and stamp run only after this layout
        // reports a finished animation.
        rootAnimLayout.setOnFinishListener(finishListener);
        // The placeholder drawable shows until the preview URL loads, and ThemeImageListener
        // receives the load outcome.
        RequestBuilder<Drawable> builder = GlideApp.with(this)
                .load(url)
                .placeholder(R.drawable.mi_wallpaper_preview_placeholder);
        builder.listener(new ThemeImageListener(this));
        builder.into(previewImage);
    }

    // Hides the preview frame and starts the enter animation of the root layout.
    public final void startRootAnim() {
        if (previewFrame != null) {
            previewFrame.setVisibility(View.GONE);
        }
        new PathAnimParams(rootAnimLayout);
        EnterAnimLayout layout = rootAnimLayout;
        if (layout != null) {
            layout.setmIsAnimaionRun(true);
            // Marks the animation as running with the current time as its start, then invalidate()
            // requests a redraw so the layout draws with those values.
            layout.setStartTime(System.currentTimeMillis());
            layout.invalidate();
        }
    }

    public final void playFadeAnimation() {
        // Returns without animating if the panel was never bound.
        if (constraintPreview == null) {
            return;
        }
        if (fadeAnimator == null) {
            // Fades constraintPreview from transparent to opaque over 500 ms. The end listener is
            // added only when the animator is created, so each completed fade chains into
            // playScaleAnimation exactly once.
            fadeAnimator = ObjectAnimator.ofFloat(constraintPreview, "alpha", 0f, 1f);
            fadeAnimator.setDuration(500);
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    playScaleAnimation();
                }
            });
        }
        // On Android, cancel() also fires onAnimationEnd, so cancelling a running fade starts the
        // stamp scale before the fade restarts.
        if(fadeAnimator.isRunning()) {
            fadeAnimator.cancel();
        }

        fadeAnimator.start();
    }

    private void playScaleAnimation() {
        // Makes the stamp fully opaque just before it starts growing.
        stampView.setAlpha(1f);
        if (scaleAnimator == null) {
            scaleAnimator = new AnimatorSet();
            // Each axis goes 0 → 1.5 → 1 within the shared 500 ms, so the stamp overshoots to 150%
            // and settles at normal size. Both axes play together to keep the scaling uniform.
            ObjectAnimator xScale = ObjectAnimator.ofFloat(stampView, "scaleX", 0f, 1.5f, 1.f);
            ObjectAnimator yScale = ObjectAnimator.ofFloat(stampView, "scaleY", 0f, 1.5f, 1.f);
            scaleAnimator.setDuration(500);
            scaleAnimator.playTogether(xScale, yScale);
        }
        if (scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
        }
        scaleAnimator.start();
    }

    @Override
    public void onDestroy() {
        // Stops both animators and drops their listeners, then unhooks finishListener so the
        // layout no longer holds this activity's listener.
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            scaleAnimator.removeAllListeners();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
        }
        if (rootAnimLayout != null) {
            rootAnimLayout.setOnFinishListener(null);
        }
        super.onDestroy();
    }
}
