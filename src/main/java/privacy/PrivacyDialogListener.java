package privacy;

import android.view.View;

import com.jaltatia.themeiconchanger.splash.CACConfig;
import com.jaltatia.themeiconchanger.splash.SplashActivity;

import ui.widget.AdDialog;

/**
 * The buttons of the splash privacy dialog: 0 agrees, which is stored so the dialog is not shown
 * again, and launches the app; 1 refuses and closes the splash screen.
 */
public final class PrivacyDialogListener implements View.OnClickListener {
    private final SplashActivity activity;
    private final AdDialog dialog;
    private final int kind;

    public PrivacyDialogListener(SplashActivity activity, AdDialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before either action, so it is not left showing on a finished
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        switch (kind) {
            case 0:
                // Agreement is stored before launchApp, so the dialog is not shown again even if
                // launching fails.
                CACConfig.getInstance(activity).setUserAgreePrivacy(true);
                activity.launchApp();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
