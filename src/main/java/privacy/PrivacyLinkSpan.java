/*
 * Makes part of the splash dialog text a link: a tap opens a web page through MIWebViewActivity,
 * and the link text is drawn in the primary colour without a shadow.
 */
package privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIWebViewActivity;
import com.jaltatia.themeiconchanger.splash.SplashActivity;

/**
 * The two links of the splash privacy dialog: 0 opens the privacy policy, 1 the user agreement.
 */
public final class PrivacyLinkSpan extends ClickableSpan {
    private final SplashActivity activity;
    private final int kind;

    public PrivacyLinkSpan(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View widget) {
        switch (kind) {
            case 0:
                MIWebViewActivity.openPrivacyPolicy(activity);
                break;
            // Any kind other than 0 lands here, so it also opens the user agreement.
            default:
                MIWebViewActivity.openUserAgreement(activity);
                break;
        }
    }

    /**
     * Without a call to super, ClickableSpan adds no underline.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(activity.getResources().getColor(R.color.colorPrimary));
        textPaint.clearShadowLayer();
    }
}
