/*
 * Clickable span for LoginDialog's agreement text: kind 0 opens the privacy policy and any other
 * kind opens the user agreement, both using the dialog's context.
 */
package ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIWebViewActivity;

public final class LinkSpan extends ClickableSpan {
    public final int kind;
    public final LoginDialog loginDialog;

    public LinkSpan(LoginDialog loginDialog, int n) {
        super();
        this.kind = n;
        this.loginDialog = loginDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                MIWebViewActivity.openUserAgreement(this.loginDialog.context);
                return;
            }
            case 0: 
        }
        MIWebViewActivity.openPrivacyPolicy(this.loginDialog.context);
    }

    /**
     * Colors the link with the primary color for every kind; because super is not called, the span
     * draws no underline of its own, which is why LoginDialog adds an UnderlineSpan over the same
     * range.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        int n = this.kind;
        LoginDialog loginDialog = this.loginDialog;
        switch (n) {
            default: {
                textPaint.setColor(loginDialog.context.getResources().getColor(R.color.colorPrimary));
                textPaint.clearShadowLayer();
                return;
            }
            case 0: 
        }
        textPaint.setColor(loginDialog.context.getResources().getColor(R.color.colorPrimary));
        textPaint.clearShadowLayer();
    }
}
