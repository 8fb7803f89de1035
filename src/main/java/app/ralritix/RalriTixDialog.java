/*
 * A non-cancelable dialog that offers up to two themes to collect: it shows the offer period,
 * loads theme previews with Glide, tracks which theme is selected and ties the collect button to a
 * rewarded ad through CollectDialogClickListener. onCreate fills every view field, and those
 * fields stay null until it runs, so their uses are null-checked. While the Lottie animation is
 * visible, the selection is frozen. dismiss undoes the ad hookup made by the collect button by
 * clearing the rewarded ad manager's listener, and it cancels any billing session job.
 */
package app.ralritix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.offer.AppScopeHolder;

import app.common.TimeUtils;

import com.bumptech.glide.RequestBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.main.manager.RalriTixInfo;

import java.util.Date;

import com.jaltatia.themeiconchanger.GlideApp;

import kotlinx.coroutines.Job;

import ads.RewardedAdManager;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;

import l.LayoutListener;

public final class RalriTixDialog extends Dialog {
    /**
     * Index of the theme selected when the dialog is built. It is also passed to setVisibility,
     * where 0 equals View.VISIBLE.
     */
    public static final int DEFAULT_INDEX = 0;
    public LottieAnimationView animationView;
    public final RalriTixInfo collectInfo;
    public TextView infoText;
    public final String logTag;
    public boolean pending;
    /**
     * Index of the chosen theme, 0 or 1, as set by onCreate and selectTheme.
     */
    public int selectedIndex;
    public ImageView selStateOne;
    public ImageView selStateTwo;
    public View themeOneMask;
    public View themeTwoMask;

    public RalriTixDialog(MainActivity mainActivity, RalriTixInfo ralriTixInfo) {
        super(mainActivity, R.style.MITheme_CustomDialog);
        this.collectInfo = ralriTixInfo;
        this.logTag = "RalriTixDialog";
    }

    /**
     * Reverses the visible, playing state that the collect button sets up. Hiding the animation
     * also lets selectTheme respond again, since it ignores taps while the animation is visible.
     */
    public static final void hideAnimation(RalriTixDialog ralriTixDialog) {
        View view = ralriTixDialog.animationView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        LottieAnimationView lottieAnimationView = ralriTixDialog.animationView;
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
        }
    }

    @Override // android.app.Dialog
    public final void dismiss() {
        LogHelper.log(this.logTag, "dismiss");
        // Any running billing job is cancelled and the ad callback is dropped before the window
        // closes, so neither stays tied to a closed dialog.
        Job billingSession = AppScopeHolder.billingSession;
        if (billingSession != null) {
            billingSession.cancel((java.util.concurrent.CancellationException) null);
        }
        RewardedAdManager.getInstance().listener = null;
        super.dismiss();
    }

    @Override // android.app.Dialog
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_collect_act_layout);
        // Neither the back key nor an outside tap closes the dialog, so closing goes through the
        // close icon's listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.infoText = (TextView) findViewById(R.id.tv_act_info);
        final int i = 1;
        (findViewById(R.id.iv_close)).setOnClickListener(new CollectDialogClickListener(this, 0));
        (findViewById(R.id.bt_free_collect_theme)).setOnClickListener(new CollectDialogClickListener(this, i));
        this.animationView = (LottieAnimationView) findViewById(R.id.lottie_animate);
        View findViewById2 = findViewById(R.id.tv_act_time);
        TextView textView = (TextView) findViewById2;
        StringBuilder sb = new StringBuilder();
        sb.append((Object) getContext().getText(R.string.mi_str_activity_time));
        RalriTixInfo ralriTixInfo = this.collectInfo;
        // Start and end times are millisecond timestamps held as strings, and a non-numeric value
        // makes Long.parseLong throw inside onCreate. The text reads as the period label, then the
        // start date, a dash and the end date.
        sb.append(TimeUtils.monthDayFormat.format(new Date(Long.parseLong(ralriTixInfo.getStartTime()))));
        sb.append('-');
        sb.append(TimeUtils.monthDayFormat.format(new Date(Long.parseLong(ralriTixInfo.getEndTime()))));
        textView.setText(sb.toString());
        TextView textView2 = this.infoText;
        if (textView2 != null) {
            textView2.setTextColor(Color.parseColor("#FFE72323"));
        }
        TextView textView3 = this.infoText;
        if (textView3 != null) {
            ViewTreeObserver viewTreeObserver = textView3.getViewTreeObserver();
            if (viewTreeObserver != null) {
                // The listener is attached to the info text after its colour is set and is called
                // on the global layout passes of that view tree.
                viewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this, 4));
            }
        }
        View findViewById3 = findViewById(R.id.card_dialog_one);
        CardView cardView = (CardView) findViewById3;
        View findViewById4 = findViewById(R.id.card_dialog_two);
        CardView cardView2 = (CardView) findViewById4;
        View findViewById5 = findViewById(R.id.iv_collect_theme_one);
        ImageView imageView = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.iv_collect_theme_two);
        ImageView imageView2 = (ImageView) findViewById6;
        this.selStateOne = (ImageView) findViewById(R.id.iv_sel_state_one);
        this.selStateTwo = (ImageView) findViewById(R.id.iv_sel_state_two);
        this.themeOneMask = findViewById(R.id.view_collect_theme_one);
        this.themeTwoMask = findViewById(R.id.view_collect_theme_two);
        this.selectedIndex = DEFAULT_INDEX;
        // Only the first preview gets the listener, whose mode 0 reveals the first mask once the
        // image is ready. An empty theme list loads nothing.
        if (!ralriTixInfo.getThemeList().isEmpty()) {
            RequestBuilder load = GlideApp.with(getContext()).load(ralriTixInfo.getThemeList().get(DEFAULT_INDEX).getPreviewLauncherUrl());
            PreviewLoadListener previewLoadListener = new PreviewLoadListener(this, 0);
            load.listener(previewLoadListener);
            load.into(imageView);
        }
        // One theme hides the second card and the first selection marker. Two themes show both
        // cards with the first marked, matching selectedIndex 0. Any other count, including zero,
        // keeps the visibilities from the layout.
        if (ralriTixInfo.getThemeList().size() == 1) {
            cardView2.setVisibility(View.GONE);
            ImageView imageView3 = this.selStateOne;
            if (imageView3 != null) {
                imageView3.setVisibility(View.GONE);
            }
            cardView.setVisibility(DEFAULT_INDEX);
        } else if (ralriTixInfo.getThemeList().size() == 2) {
            cardView2.setVisibility(DEFAULT_INDEX);
            cardView.setVisibility(DEFAULT_INDEX);
            View view = this.themeOneMask;
            if (view != null) {
                view.setVisibility(DEFAULT_INDEX);
            }
            ImageView imageView4 = this.selStateOne;
            if (imageView4 != null) {
                imageView4.setVisibility(DEFAULT_INDEX);
            }
            View view2 = this.themeTwoMask;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            ImageView imageView5 = this.selStateTwo;
            if (imageView5 != null) {
                imageView5.setVisibility(View.GONE);
            }
            // The second preview, at index 1, is loaded with no listener, so nothing beyond
            // drawing happens when it arrives.
            GlideApp.with(getContext()).load(ralriTixInfo.getThemeList().get(i).getPreviewLauncherUrl()).into(imageView2);
        }
        // Card one maps to action 2 and card two to action 3 in CollectDialogClickListener.
        cardView.setOnClickListener(new CollectDialogClickListener(this, 2));
        cardView2.setOnClickListener(new CollectDialogClickListener(this, 3));
    }

    /**
     * Marks theme i as chosen: index 0 shows the first marker and mask (0 is VISIBLE, 8 is GONE)
     * and hides the second pair, and any other index does the reverse. Taps are ignored while the
     * animation is visible, so the choice stays fixed during an ad request.
     */
    public final void selectTheme(final int i) {
        View view = this.animationView;
        if (!(view != null && view.getVisibility() == View.VISIBLE)) {
            this.selectedIndex = i;
            ImageView imageView = this.selStateOne;
            if (imageView != null) {
                imageView.setVisibility(i == 0 ? 0 : 8);
            }
            ImageView imageView2 = this.selStateTwo;
            if (imageView2 != null) {
                imageView2.setVisibility(i != 0 ? 0 : 8);
            }
            View view2 = this.themeOneMask;
            if (view2 != null) {
                view2.setVisibility(i == 0 ? 0 : 8);
            }
            View view3 = this.themeTwoMask;
            if (view3 != null) {
                view3.setVisibility(i != 0 ? 0 : 8);
            }
        }
    }

    @Override // android.app.Dialog
    public final void show() {
        Context context = getContext();
        // Showing over a finishing or destroyed activity is skipped, and a BadTokenException from
        // a stale window is swallowed. In both cases the show event is not reported.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            super.show();
            Bundle bundle = new Bundle();
            bundle.putString("par_collect_theme_show", "");
            AppUtils.reportEvent(bundle);
        } catch (WindowManager.BadTokenException unused) {
            // the owning window is no longer valid
        }
    }
}
