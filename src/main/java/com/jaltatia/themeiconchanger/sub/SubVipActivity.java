/*
 * A subscription offer screen that shows two plan choices and a purchase button, and keeps the
 * chosen plan as a billing flow. onCreate registers the billing callback, starts the button pulse,
 * shows a loading dialog and launches a coroutine that parses plan info into beanList. Prices are
 * then looked up by item id and offer key to fill the radio buttons and summary text. The close
 * and restore clicks are handled here, and onDestroy unregisters the callback and releases
 * animations and the media player. Closing the page sets a static refresh flag when it was opened
 * from certain pages.
 */
package com.jaltatia.themeiconchanger.sub;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import app.support.util.BatteryUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sub.data.BillingFlowDetail;
import com.jaltatia.themeiconchanger.sub.data.PricingPhaseDetail;
import com.jaltatia.themeiconchanger.sub.data.ProductInfo;
import com.jaltatia.themeiconchanger.sub.data.SubVipDetailInfoBean;
import com.jaltatia.themeiconchanger.sub.data.SubsOfferDetails;

import ui.widget.DiscountDismissCallback;

import app.base.BaseActivity;

import app.common.DeviceUtils;

import app.jigsaw.util.Collections2;

import app.libraries.SignInCallback;

import app.callback3.AccountHelper;

import app.wrapper.CancelCollectCallback;

import app.subscription.BillingManager;
import app.subscription.ProductQueryOnSuccess;
import app.subscription.SubVipInfoParser;
import app.subscription.SubVipBuyClickListener;
import app.subscription.SubVipResultHandler;
import app.subscription.VideoSurfaceCallback;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import listener.ActionListener;

import ui.LogoutDialog;

import util2.Converters;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Is both the click listener for close and restore and the checked-change listener for the two
 * plan buttons.
 */
public class SubVipActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public View widgetView;
    public SurfaceView widgetSurface;
    /**
     * Stopped and released in onDestroy and then set to null, so it must not be reused after that.
     */
    public MediaPlayer mediaPlayer;

    public RadioGroup choiceGroup;
    public RadioButton oneButton;
    public RadioButton twoButton;

    public LinearLayout successLayout;
    public AppCompatTextView singleInfoText;
    public AppCompatTextView actionText;
    public AppCompatTextView resetBuyText;

    /**
     * Cleared in onDestroy when the page goes away.
     */
    public boolean active = false;
    /**
     * Read from the launch_page extra in onCreate, and tested by finish to decide whether callers
     * must refresh.
     */
    public String launchPage;
    public LottieAnimationView successAnimation;

    /**
     * Created lazily in onCreate, so a second onCreate reuses the existing dialog rather than
     * stacking a new one.
     */
    public LogoutDialog loadingDialog;

    public final int retryLimit = 15;

    // set when the page closes after being opened from a theme, icon, wallpaper or suit page
    public static boolean needsRefresh;

    /**
     * launchPage must already be set from the intent, since contains is called on it. A value such
     * as "icon_detail" matches "icon_" and sets the flag, while one with none of the four prefixes
     * leaves it unchanged.
     */
    @Override
    public final void finish() {
        super.finish();
        if (launchPage.contains("theme_") || launchPage.contains("icon_") ||
                launchPage.contains("wallpaper_") || launchPage.contains("suit_")) {
            LogHelper.d("sub_vip", "finish");
            needsRefresh = true;
        }
    }

    /**
     * The launch_page extra travels with the intent, and the result comes back to the caller under
     * requestCode.
     */
    public static void launchForResult(Activity activity, int requestCode, String launchPage) {
        Intent intent = new Intent(activity, SubVipActivity.class);
        intent.putExtra("launch_page", launchPage);
        activity.startActivityForResult(intent, requestCode, null);
    }

    /**
     * Same extra as launchForResult but no result is returned, and any Context can be passed in.
     */
    public static void launch(Context activity, String launchPage) {
        Intent intent = new Intent(activity, SubVipActivity.class);
        intent.putExtra("launch_page", launchPage);
        ContextCompat.startActivity(activity, intent, null);
    }

    /**
     * Order matters: the billing callback is registered before anything else so billing events
     * reach this page. The event key is prefixed, so launchPage "theme_1" is logged as
     * "sub_detail_page_theme_1".
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_sub_vip);

        BillingManager.INSTANCE.setCallback(billingCallback);
        launchPage = getIntent().getStringExtra("launch_page");
        Bundle data = new Bundle();
        data.putString("show_sub_detail_page", "sub_detail_page_" + launchPage);
        BatteryUtils.logSubscribeEvent(data);

        Collections2.logEvent("vip_page_show");

        AppCompatImageView closeText = findViewById(R.id.iv_sub_close);
        actionText = findViewById(R.id.tv_sub_action);
        resetBuyText = findViewById(R.id.tv_sub_reset_buy);
        widgetSurface = findViewById(R.id.sv_widget_surfaceview);
        widgetView = findViewById(R.id.sv_widget_view);
        singleInfoText = findViewById(R.id.tv_sub_single_info);
        singleInfoText = findViewById(R.id.tv_sub_single_info);
        choiceGroup = findViewById(R.id.rg_sub_choice_info);
        oneButton = findViewById(R.id.rb_sub_one_info);
        twoButton = findViewById(R.id.rb_sub_two_info);
        successAnimation = findViewById(R.id.mi_iv_sub_success);
        successLayout = findViewById(R.id.mi_ll_sub_success);

        TextView bottomTextView = findViewById(R.id.mi_tv_sub_bottom_info);
        bottomTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

        closeText.setOnClickListener(this);
        actionText.setOnClickListener(new SubVipBuyClickListener(this));
        resetBuyText.setOnClickListener(this);
        choiceGroup.setOnCheckedChangeListener(this);

        SurfaceHolder holder = widgetSurface.getHolder();
        holder.addCallback(new VideoSurfaceCallback(this));

        // Placeholder summary text shown until setPriceText replaces it with real prices.
        singleInfoText.setText(getString(R.string.mi_subscribe_price, "3", "14.99USD", getString(R.string.mi_year)));

        resetBuyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        resetBuyText.getPaint().setAntiAlias(true);

        // Both scale animators repeat forever in reverse under a 1500 ms set, so the buy button
        // keeps pulsing until onDestroy cancels it.
        if (pulseAnimator == null) {
            pulseAnimator = new AnimatorSet();
            ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(actionText, "scaleX", new float[]{1.0f, 1.05f, 1.0f, 1.04f});
            ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(actionText, "scaleY", new float[]{1.0f, 1.05f, 1.0f, 1.03f});
            pulseAnimator.setDuration(1500);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.playTogether(scaleXAnimator, scaleYAnimator);
            pulseAnimator.start();
        }

        // Cancelling any running pulse before starting again makes each start begin from a fresh
        // state, even right after the set was just created and started.
        if (pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
        pulseAnimator.start();

        // The dialog stays up while plan info is parsed and is closed only through dismissDialog.
        if (loadingDialog == null) {
            loadingDialog = new LogoutDialog(this, 1, 0);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        CancelCollectCallback callback = new CancelCollectCallback(this, 25);
        // Runs on the lifecycle scope, so the parse is cancelled with the activity. The parser
        // reports through a callback built around this activity.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SubVipInfoParser(callback).parse((CoroutineScope) scope, (Continuation) continuation));
    }

    public AnimatorSet pulseAnimator;

    /**
     * Closing goes through finish, so the refresh flag rule applies. Restore first logs its own
     * event, then asks the billing manager to check subscription support, passing a result handler
     * and a listener that share one AccountHelper.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_sub_close) {
            finish();
        } else if (v.getId() == R.id.tv_sub_reset_buy) {
            Bundle data = new Bundle();
            data.putString("params_sub_reset_btn_press", "sub_reset_press");
            BatteryUtils.logSubscribeEvent(data);
            AccountHelper helper = new AccountHelper(this, 21);
            app.billing.BillingManager.ensureSubsSupported(app.billing.BillingManager.getInstance(this),
                    LifecycleOwnerKt.getLifecycleScope(this), new SubVipResultHandler(helper, 1),
                    new ActionListener(3, this, helper));
        }
    }

    public boolean selectFirst = true;
    /**
     * Default flow used for purchase until the user picks one of the plan buttons.
     */
    public BillingFlowDetail selectedFlow = new BillingFlowDetail("1year_sub_myiconandroid", "p1y", "freetrial");

    /**
     * Needs at least two beans; with fewer it returns and leaves selectedFlow and the button text
     * unchanged. The first button maps to bean 0 and any other id to bean 1. Both buttons are then
     * highlighted again so the free-day colour follows the new checked state.
     */
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        int size = beanList.size();
        if (size < 2) {
            return;
        }

        if (checkedId == R.id.rb_sub_one_info) {
            selectedFlow = new BillingFlowDetail(beanList.get(0).itemId, beanList.get(0).basePlanId, beanList.get(0).offerId);
        } else {
            selectedFlow = new BillingFlowDetail(beanList.get(1).itemId, beanList.get(1).basePlanId, beanList.get(1).offerId);
        }

        highlightFreeDay(oneButton, beanList.get(0).freeDayStr, oneButton.getText().toString().trim());
        highlightFreeDay(twoButton, beanList.get(1).freeDayStr, twoButton.getText().toString().trim());
    }

    /**
     * Safe to call when no dialog exists or it is already hidden, because both cases are checked
     * first.
     */
    public final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The callback is cleared so the shared BillingManager no longer points at this destroyed
     * activity. stop and release can throw IllegalStateException when the player is in the wrong
     * state; that is caught and ignored, and super.onDestroy still runs last.
     */
    @Override
    public final void onDestroy() {
        if (successAnimation != null && successAnimation.isAnimating()) {
            successAnimation.cancelAnimation();
        }
        BillingManager.INSTANCE.setCallback(null);
        active = false;

        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }

        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (IllegalStateException e) {
            // ignore
        }
        super.onDestroy();
    }

    /**
     * Unknown units fall back to the week label. Only month uses the count: duration 3 gives "3"
     * plus the months string, while 1 gives the single-month label. Week and year ignore duration.
     */
    public final String getDurationLabel(int duration, String durationUnit) {
        String type = getString(R.string.mi_week);
        switch (durationUnit.toLowerCase(Locale.CHINA)) {
            case "week":
                type = getString(R.string.mi_week);
                break;
            case "month":
                type = duration > 1 ? duration + getString(R.string.duration_months) : getString(R.string.mi_month);
                break;
            case "year":
                type = getString(R.string.mi_year);
                break;
        }
        return type;
    }

    /**
     * Plan beans from parsing; index 0 feeds the first button and index 1 the second.
     */
    public final ArrayList<SubVipDetailInfoBean> beanList = new ArrayList<>();

    /**
     * Registered with BillingManager in onCreate and removed in onDestroy.
     */
    public final DiscountDismissCallback billingCallback = new DiscountDismissCallback(this, 1);

    /**
     * Queries product details of type "subs" asynchronously on the lifecycle scope. Success and
     * failure both report through the same SignInCallback.
     */
    public final void loadProducts(ArrayList<String> localProductList) {
        SignInCallback callback = new SignInCallback(this);
        app.billing.BillingManager.getInstance(this).querySkuDetailsAsync(localProductList,
                LifecycleOwnerKt.getLifecycleScope(this), new ProductQueryOnSuccess(callback),
                new SubVipResultHandler(callback, 0), "subs");
    }

    /**
     * The offer is found by the key basePlanId + offerId, for example "p1y" + "freetrial" gives
     * "p1yfreetrial", and falls back to basePlanId alone. If several phases have recurrenceMode 1,
     * the last one wins. With no product, no offer or no such phase, it returns without touching
     * the button.
     */
    public final void bindButtonPrice(RadioButton button, SubVipDetailInfoBean bean, ConcurrentHashMap<String, ProductInfo> productInfoConcurrentHashMap) {
        String price = null;

        ProductInfo productInfo = productInfoConcurrentHashMap.get(bean.itemId);
        if (productInfo != null) {
            SubsOfferDetails subsOfferDetails = productInfo.offerMap.get(bean.basePlanId + bean.offerId);
            LogHelper.d("sub_vip", "two-product-first-stage:" + subsOfferDetails);
            if (subsOfferDetails == null) {
                subsOfferDetails = productInfo.offerMap.get(bean.basePlanId);
                LogHelper.d("sub_vip", "two-product-two-stage:" + subsOfferDetails);
            }
            if (subsOfferDetails != null) {
                for (int i = 0; i < subsOfferDetails.offerList.size(); i++) {
                    PricingPhaseDetail pricingPhaseDetail = subsOfferDetails.offerList.get(i);
                    if (pricingPhaseDetail.recurrenceMode == 1) {
                        price = pricingPhaseDetail.formattedPrice;
                    }
                }
            }
        }
        if (price == null) {
            return;
        }

        // The checked state is set before highlighting because highlightFreeDay picks its colour
        // from isChecked.
        button.setChecked(bean.selected);
        String freeStr = "";
        // An empty value or "0" means no free-trial line.
        if (!TextUtils.isEmpty(bean.freeDays) && !TextUtils.equals("0", bean.freeDays)) {
            freeStr = getString(R.string.mi_subscribe_free_day, bean.freeDays);
        }
        int duration = 1;
        // A non-numeric or null duration makes parseInt throw, so duration stays 1.
        try {
            duration = Integer.parseInt(bean.duration);
        } catch (NumberFormatException e) {
            // keep the default duration of 1
        }
        String priceStr = getString(R.string.mi_subscribe_price_day, price, getDurationLabel(duration, bean.durationUnit));
        if (!TextUtils.isEmpty(freeStr)) {
            // Stored so onCheckedChanged can highlight the same text again after a selection
            // change.
            bean.freeDayStr = freeStr;
            highlightFreeDay(button, freeStr, Converters.concatStrings(freeStr, "\n", priceStr));
        } else {
            button.setText(priceStr);
        }
    }

    /**
     * Returns without changing the button if either string is empty. Otherwise it sets the text
     * with size, bold and colour spans starting where holoStr is found in wholeStr; the colour
     * depends on whether the button is checked.
     */
    public final void highlightFreeDay(RadioButton button, String holoStr, String wholeStr) {
        if (TextUtils.isEmpty(holoStr) || TextUtils.isEmpty(wholeStr)) {
            return;
        }
        int index = wholeStr.indexOf(holoStr);
        SpannableString spanStr = new SpannableString(wholeStr);
        spanStr.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(this, 14.0f)), index, holoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new StyleSpan(Typeface.BOLD), index, holoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (button.isChecked()) {
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#a336ff")), index, holoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spanStr.setSpan(new ForegroundColorSpan(Color.BLACK), index, holoStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        button.setText(spanStr);
    }

    /**
     * Same layout as bindButtonPrice but with "--" as the price, for showing a plan before prices
     * load. It does not change the checked state.
     */
    public static void setButtonPriceText(SubVipActivity subVipActivity, RadioButton firstButton, SubVipDetailInfoBean firstBean) {
        String freeStr = "";
        if (!TextUtils.isEmpty(firstBean.freeDays) && !TextUtils.equals("0", firstBean.freeDays)) {
            freeStr = subVipActivity.getString(R.string.mi_subscribe_free_day, firstBean.freeDays);
        }

        int duration = 1;
        try {
            duration = Integer.parseInt(firstBean.duration);
        } catch (NumberFormatException e) {
            // keep the default duration of 1
        }

        String priceStr = subVipActivity.getString(R.string.mi_subscribe_price_day, "--", subVipActivity.getDurationLabel(duration, firstBean.durationUnit));
        if (!TextUtils.isEmpty(freeStr)) {
            firstBean.freeDayStr = freeStr;
            subVipActivity.highlightFreeDay(firstButton, freeStr, Converters.concatStrings(freeStr, "\n", priceStr));
        } else {
            firstButton.setText(priceStr);
        }
    }

    /**
     * Uses the same two-step offer lookup as bindButtonPrice and does nothing if neither key
     * matches. When the offer has no phase with recurrenceMode 1, the price stays empty.
     */
    public static void setPriceText(final SubVipActivity subVipActivity, AppCompatTextView text, ProductInfo productInfo,
                                    String basePlanId, String offerId, String free, int duration, String durationUnit) {
        SubsOfferDetails subsOfferDetails = productInfo.offerMap.get(basePlanId + offerId);
        LogHelper.d("sub_vip", "first stage:" + subsOfferDetails);
        if (subsOfferDetails == null) {
            subsOfferDetails = productInfo.offerMap.get(basePlanId);
            LogHelper.d("sub_vip", "two stage:" + subsOfferDetails);
        }
        if (subsOfferDetails != null) {
            LogHelper.d("sub_vip", "subsOfferDetails - size:" + subsOfferDetails.offerList.size());
            String price = "";
            for (int i = 0; i < subsOfferDetails.offerList.size(); i++) {
                PricingPhaseDetail pricingPhaseDetail = subsOfferDetails.offerList.get(i);
                if (pricingPhaseDetail.recurrenceMode == 1) {
                    price = pricingPhaseDetail.formattedPrice;
                }
            }

            // With free days the three-argument summary format is used, the same one as the
            // placeholder in onCreate; otherwise the per-period price format is used.
            if (!TextUtils.isEmpty(free) && !TextUtils.equals("0", free)) {
                text.setText(subVipActivity.getString(R.string.mi_subscribe_price,
                        free,
                        price,
                        subVipActivity.getDurationLabel(duration, durationUnit)));
            } else {
                text.setText(subVipActivity.getString(R.string.mi_subscribe_price_day,
                        price,
                        subVipActivity.getDurationLabel(duration, durationUnit)));
            }
        }
    }
}
