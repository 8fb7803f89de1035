/*
 * Shows the result screen after a sign-in, filled from a SignSucObj passed as "sign_suc_info".
 * With that object, onCreate shows either a sign-in success with the streak day or a voucher
 * reward, then sets the next-award line from needDay and the award type. Without it, only the
 * next-award line is set, from the "need_day" string extra. onDestroy cancels both Lottie views,
 * which onCreate assigns before any branch.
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

public class MiSignSucActivity extends BaseActivity {

    public static final int DEFAULT_VALUE3 = 0;
    public LottieAnimationView signSucDialogAnim;
    public LottieAnimationView signLightAnim;
    public TextView signSucText;
    public TextView distanceNextAwardText;
    public TextView continuousSignDayText;
    public SignSucObj signSucInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mi_activity_sign_suc);
        distanceNextAwardText = findViewById(R.id.mi_tv_distance_next_award_day);
        continuousSignDayText = findViewById(R.id.mi_tv_continuous_sign_day);
        View closeBtn = findViewById(R.id.mi_bt_sign_suc_btn);

        closeBtn.setOnClickListener(new a_2(this, 22));

        signSucDialogAnim = findViewById(R.id.mi_dialog_sign_suc);
        signLightAnim = findViewById(R.id.mi_dialog_sign_light_suc);
        signSucText = findViewById(R.id.mi_sign_suc);
        signSucInfo = getIntent().getParcelableExtra("sign_suc_info");
        // Fallback path: the other views keep their layout text, and "need_day" is formatted after
        // the limited-theme label.
        if (signSucInfo == null) {
            String needDay = getIntent().getStringExtra("need_day");
            String themeInfo = MyIconBaseApplication.getInstance().getString(R.string.mi_limit_theme_info) + "\n";
            distanceNextAwardText.setText(this.getString(R.string.mi_distance_next_award_day, themeInfo,needDay));
        } else {
            int nowAwardType = signSucInfo.nowAwardType;
            boolean isReceiveAll = signSucInfo.isReceiveAll;
            String needDay = signSucInfo.needDay;
            // nowAwardType 0 is a plain sign-in; any other value is shown as a voucher reward.
            if (nowAwardType == 0) {
                signSucText.setText(R.string.mi_sign_suc);
                // Skips the span work once the activity is closing.
                if (!isDestroyed() && !isFinishing()) {
                    String day = signSucInfo == null? getIntent().getStringExtra("sign_day") : signSucInfo.signDay;
                    String signDays = MyIconBaseApplication.getInstance().getString(R.string.mi_you_continuous_sign_day, day);
                    // The 1.5x span covers the first occurrence of the day text in the formatted
                    // string, so that text must appear in it; for day "7" it spans that one
                    // character.
                    int indexStart = signDays.indexOf(day);
                    SpannableString sp = new SpannableString(signDays);
                    sp.setSpan(new RelativeSizeSpan(1.5f), indexStart,
                            indexStart + day.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    continuousSignDayText.setText(sp);
                }
            } else{
                // Voucher reward: the light animation switches to the signExchange assets and the
                // dialog animation is hidden and paused, so only the exchange animation shows.
                signLightAnim.setAnimation("signExchange/data.json");
                signLightAnim.setImageAssetsFolder("signExchange/image");
                signSucDialogAnim.setVisibility(View.GONE);
                signSucDialogAnim.pauseAnimation();
                // The quantity is prefixed with "x", so a curVoucherQty of 3 shows as "x3".
                signSucText.setText(getResources().getString(R.string.mi_me_voucher_get, "x" + signSucInfo.curVoucherQty));
                continuousSignDayText.setText(R.string.mi_me_voucher_use);
                Bundle bundle = new Bundle();
                bundle.putString("param_sign_voucher_suc", "");
                BatteryUtils.logUserEvent(bundle);
            }

            // When everything is received, a fixed message replaces the next-award line and
            // needDay is not used.
            if (isReceiveAll) {
                distanceNextAwardText.setText(R.string.mi_you_have_all_award);
            } else {
                String theme;
                // awardType 1 names the next theme, or uses the limited-theme label when themeName
                // is null or empty; other types use the voucher label. Each label ends in a
                // newline and comes before needDay in the format.
                if(signSucInfo.awardType == 1){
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
        // The null checks cover an onCreate that ended before the views were bound.
        if (signSucDialogAnim != null) {
            signSucDialogAnim.cancelAnimation();
        }
        if (signLightAnim != null) {
            signLightAnim.cancelAnimation();
        }
        super.onDestroy();
    }
}
