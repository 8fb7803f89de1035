/*
 * Shows the sign-in result in the voucher layout, reading a SignSucObj from "sign_suc_info". With
 * the object, onCreate shows a streak message (nowAwardType 0) or the voucher quantity, then the
 * next-award line. Without it, only the next-award line is set, from the "need_day" extra. The
 * single Lottie view is cancelled in onDestroy.
 */
package com.jaltatia.themeiconchanger.sign.suc;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import app.support.util.BatteryUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.mediation.nativeAds.a_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sub.data.SignSucObj;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.base.BaseActivity;

import math.MathUtils;

public class MiSignVoucherSucActivity extends BaseActivity {

    public static final int DEFAULT_VALUE4 = 0;
    public LottieAnimationView signLightAnim;
    public TextView signSucText;
    public TextView distanceNextAwardText;
    public TextView continuousSignDayText;
    public SignSucObj signSucInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_sign_voucher_suc);
        distanceNextAwardText = findViewById(R.id.mi_tv_distance_next_award_day);
        continuousSignDayText = findViewById(R.id.mi_tv_continuous_sign_day);
        View closeBtn = findViewById(R.id.mi_bt_sign_suc_btn);

        closeBtn.setOnClickListener(new a_2(this, 23));
        signLightAnim = findViewById(R.id.mi_dialog_sign_light_suc);
        signSucText = findViewById(R.id.mi_sign_suc);
        signSucInfo = getIntent().getParcelableExtra("sign_suc_info");
        // When the object is missing, the need_day string is formatted after the limited-theme
        // label.
        if (signSucInfo == null) {
            String needDay = getIntent().getStringExtra("need_day");
            String themeInfo = MyIconBaseApplication.getInstance().getString(R.string.mi_limit_theme_info) + "\n";
            distanceNextAwardText.setText(this.getString(R.string.mi_distance_next_award_day, themeInfo,needDay));
        } else {
            int nowAwardType = signSucInfo.nowAwardType;
            boolean isReceiveAll = signSucInfo.isReceiveAll;
            String needDay = signSucInfo.needDay;
            // Any nowAwardType other than 0 is treated as a voucher reward.
            if (nowAwardType == 0) {
                signSucText.setText(R.string.mi_sign_suc);
                if (!isDestroyed() && !isFinishing()) {
                    String day = signSucInfo == null? getIntent().getStringExtra("sign_day") : signSucInfo.signDay;
                    String signDays = MyIconBaseApplication.getInstance().getString(R.string.mi_you_continuous_sign_day, day);
                    // The enlarged span starts at the first occurrence of the day text, so that
                    // text must be present in the formatted string.
                    int indexStart = signDays.indexOf(day);
                    SpannableString sp = new SpannableString(signDays);
                    sp.setSpan(new RelativeSizeSpan(1.5f), indexStart,
                            indexStart + day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    continuousSignDayText.setText(sp);
                }
            } else{
                // This branch changes only the text and logs the "param_sign_voucher_suc" event,
                // leaving the light animation as laid out; a curVoucherQty of 2 shows as "x2".
                signSucText.setText(getResources().getString(R.string.mi_me_voucher_get, "x" + signSucInfo.curVoucherQty));
                continuousSignDayText.setText(R.string.mi_me_voucher_use);
                Bundle bundle = new Bundle();
                bundle.putString("param_sign_voucher_suc", "");
                BatteryUtils.logUserEvent(bundle);
            }

            // isReceiveAll overrides both the award type and needDay.
            if (isReceiveAll) {
                distanceNextAwardText.setText(R.string.mi_you_have_all_award);
            } else {
                String theme;
                if(signSucInfo.awardType == 1){
                    // A null or empty themeName falls back to the limited-theme label. Otherwise
                    // MathUtils.appendToString gets the theme label with a fullwidth colon, then
                    // the name and a newline.
                    theme = TextUtils.isEmpty(signSucInfo.themeName) ?
                            this.getString(R.string.mi_limit_theme_info) + "\n" :
                            MathUtils.appendToString(new StringBuilder().append(getString(R.string.mi_theme_info)).append("\uff1a"), signSucInfo.themeName, "\n");
                } else{
                    theme = getString(R.string.mi_me_voucher_text) + "\n";
                }
                distanceNextAwardText.setText(this.getString(R.string.mi_distance_next_award_day, theme,needDay));

            }
        }


    }

    @Override
    public final void onDestroy() {
        // Stops the Lottie animation when the screen is torn down.
        if (signLightAnim != null) {
            signLightAnim.cancelAnimation();
        }
        super.onDestroy();
    }
}
