/*
 * Forwards a click to ConsentActivity, picking the handler by the position fixed at construction,
 * so one listener type serves both buttons; the clicked view is passed on.
 */
package ui.consent;

import android.view.View;

import com.jaltatia.themeiconchanger.gdpr.ui.ConsentActivity;

public final class ConsentClickListener implements View.OnClickListener {

    public final int position;
    public final ConsentActivity activity;

    public ConsentClickListener(ConsentActivity aty, int pos) {
        position = pos;
        activity = aty;
    }

    @Override
    public final void onClick(View v) {
        // 0: agree button, any other value: terms of service
        switch (position) {
            case 0:
                activity.onClickAgree(v);
                break;
            default:
                activity.onClickTermsService(v);
                break;
        }
    }
}
