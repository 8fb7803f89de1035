package l4;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIWebViewActivity;
import com.jaltatia.themeiconchanger.sign.dialog.LoginDialog;

/**
 * The privacy policy link of the login dialog's rule text: opens the policy page, drawn in the
 * primary colour without a shadow.
 */
public final class PrivacyPolicySpan extends ClickableSpan {
    private final LoginDialog dialog;

    public PrivacyPolicySpan(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View widget) {
        // The page is started with the dialog's context; the span holds none of its own.
        MIWebViewActivity.openPrivacyPolicy(LoginDialog.getDialogContext(dialog));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super is not called, so the link is not underlined. The colour is read from the dialog's
        // resources on every draw.
        textPaint.setColor(LoginDialog.getDialogResources(dialog).getColor(R.color.colorPrimary));
        textPaint.clearShadowLayer();
    }
}
