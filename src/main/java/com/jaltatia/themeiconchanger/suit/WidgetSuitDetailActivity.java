/*
 * Shows one widget suit: onCreate reads a WidgetSuitData parcel from the intent, finishes at once
 * if it is absent, then logs a show event, loads a wallpaper preview, inflates the suit's widget
 * into a container and styles the edit and use buttons by the style's fixedIndex. Clicks go to
 * WidgetSuitClickListener instances that differ only by tag. Two dialogs are built lazily:
 * vipDialog is shown again on resume when the static SubVipActivity.needsRefresh flag is set and
 * Converters.isSwitchOn() is false, and optionDialog is closed through the static
 * dismissOptionDialog. onDestroy closes DiscountInfoManager's dialog before the base class tears
 * down.
 */
package com.jaltatia.themeiconchanger.suit;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.common.DeviceUtils;
import app.common.WaitDialog;
import app.offer.DiscountInfoManager;
import app.iconpicker.ConfigHolder;
import com.jaltatia.themeiconchanger.GlideApp;
import util2.Converters;
import app.widget.suit2.ScreenCropTransform;
import app.widget.suit2.SuitDetailAction;
import app.widget.suit2.WidgetSuitClickListener;
import app.support.util.BatteryUtils;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import app.unlock.dialog.VideoLockDialog;
import app.util.AppUtils;
import app.sessions2.ScopeConfig;
import widget.suit.WidgetCallback;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sub.SubVipActivity;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.bumptech.glide.request.RequestOptions;

public final class WidgetSuitDetailActivity extends BaseActivity {

    /**
     * Holds -1 until onCreate reads extra_preset_id, which also falls back to -1 when the extra is
     * missing.
     */
    public long presetId;
    public WidgetType pageMode;
    public View optionLayout;
    public View backButton;
    public boolean isFromPreset;

    public int flagCount;

    public WidgetSuitData widgetSuitData;

    /**
     * Each dialog is built on first getValue by a SuitDetailAction with its own index, 0 for
     * vipDialog and 1 for optionDialog; index 2 is used in onActivityResult.
     */
    public final Lazy vipDialog;
    public final Lazy optionDialog;

    public static final int DEFAULT_FLAG = 0;

    {
        presetId = -1;
        vipDialog = LazyKt.lazy(new SuitDetailAction(this, 0));
        optionDialog = LazyKt.lazy(new SuitDetailAction(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatteryUtils.applyStatusBar(false, this);
        setContentView(R.layout.activity_suit_detail);

        WidgetSuitData extra = getIntent().getParcelableExtra("extra_widget_suit");
        // Every later step reads widgetSuitData, so without the parcel the activity finishes and
        // returns before any view is set up.
        if (extra == null) {
            finish();
            return;
        }
        widgetSuitData = extra;

        Bundle showBundle = new Bundle();
        showBundle.putString("params_suit_detail_show", "value_suit_detail_show");
        BatteryUtils.logDialogEvent(showBundle);

        pageMode = WidgetType.Suit_FIXED;
        presetId = getIntent().getLongExtra("extra_preset_id", -1);

        optionLayout = findViewById(R.id.option_layout);

        backButton = findViewById(R.id.back_btn);
        // The listener gets this activity and a tag: 0 here for back, 1 for the wallpaper and 2
        // for the use button.
        if (backButton != null) backButton.setOnClickListener(new WidgetSuitClickListener(this, 0));

        ImageView wallpaperImg = (ImageView) findViewById(R.id.wallpaper);
        if (wallpaperImg != null) {
            // The real display size sets the preview size below; for example 1080x2400 becomes
            // 864x1920, since each float product is cast to int, which truncates.
            Point screenSize = DeviceUtils.getRealDisplaySize(this);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.transform(new CenterCrop());
            // Preview loaded at 80% of the screen size.
            GlideApp.with(wallpaperImg).load(widgetSuitData.getWallpagerPreUrl())
                    .override((int)(screenSize.x*0.8f), (int)(screenSize.y*0.8f))
                    .transform(new ScreenCropTransform(wallpaperImg.getContext()))
                    .apply(requestOptions)
                    .into(wallpaperImg);
            wallpaperImg.setOnClickListener(new WidgetSuitClickListener(this, 1));
        }

        ViewGroup container = (ViewGroup) findViewById(R.id.container);
        if (container != null) {
            // Clears the container so the suit's widget is the only view in it.
            container.removeAllViews();
            // When no widget data comes back for this type and style, nothing is inflated and the
            // container stays empty.
            WidgetCallback widgetData = ScopeConfig.createWidgetData(widgetSuitData.getWidgetType(), widgetSuitData.getWidgetStyle());
            if (widgetData != null) widgetSuitData.getWidgetList();
            if (widgetData != null) WidgetCallback.inflateWidget(widgetData, this, container, 0, 28);
        }

        TextView editBtn = (TextView) findViewById(R.id.edit_btn);
        // Shown only when fixedIndex is positive; zero or negative hides it.
        if (editBtn != null) editBtn.setVisibility(widgetSuitData.getWidgetStyle().fixedIndex <= 0 ? View.GONE : View.VISIBLE);
        TextView useBtn = (TextView) findViewById(R.id.use_btn);
        if (useBtn != null) {
            if (Converters.isSwitchOn()) {
                useBtn.setText(R.string.mw_use);
            } else {
                useBtn.setText(R.string.mw_use);
            }
            // Same threshold as the edit button. A positive fixedIndex gives a white button
            // with black text; otherwise it is black with white text.
            if (widgetSuitData.getWidgetStyle().fixedIndex > 0) {
                useBtn.setBackgroundResource(R.drawable.mw_widget_suit_white_round);
                useBtn.setTextColor(Color.BLACK);
            } else {
                useBtn.setBackgroundResource(R.drawable.mw_black_bg_btn);
                useBtn.setTextColor(Color.WHITE);
            }
            useBtn.setOnClickListener(new WidgetSuitClickListener(this, 2));
        }
    }

    @Override
    public final void onDestroy() {
        DiscountInfoManager.dismissDialog();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is static and shared with SubVipActivity; when the switch is on the method
        // returns with the flag still set, so the check runs again on the next resume.
        if (SubVipActivity.needsRefresh) {
            if (Converters.isSwitchOn()) return;
            SubVipActivity.needsRefresh = false;
            // A dialog already on screen is dismissed first, so it is reshown with the new target
            // rather than left open with the old one.
            if (getVipDialog().isShowing()) getVipDialog().dismiss();
            getVipDialog().target = new ConfigHolder(this, 1);
            getVipDialog().show();
            BatteryUtils.logUnlockDialog("suit", widgetSuitData.getName());
        }
    }

    public final VideoLockDialog getVipDialog() {
        return (VideoLockDialog) vipDialog.getValue();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4096 together with result code 8192 opens the user-data dialog; every
        // other pair is ignored.
        if (4096 == requestCode && 8192 == resultCode) {
            AppUtils.showUserDataDialog(this, new SuitDetailAction(this, 2));
        }
    }

    /**
     * Builds, but does not start, a 300 ms animator that moves the given property from v to v2;
     * the caller must call start().
     */
    public static ObjectAnimator createFloatAnimator(View layout, Property property, float v, float v2) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout, property, v, v2);
        animator.setDuration(300);
        return animator;
    }

    /**
     * Calling getValue creates the option dialog if it was never built, and it is dismissed only
     * while showing, so calling this with no dialog open does nothing visible.
     */
    public static final void dismissOptionDialog(WidgetSuitDetailActivity activity) {
        if (((WaitDialog) activity.optionDialog.getValue()).isDialogShowing()) {
            ((WaitDialog) activity.optionDialog.getValue()).dismissDialog();
        }
    }

}
