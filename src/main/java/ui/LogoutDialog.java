/*
 * Dialog with two layouts chosen by mode: mode 0 shows a logout sheet pinned to the bottom at full
 * screen width, and any other mode shows a full-screen wait dialog.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

import com.jaltatia.themeiconchanger.R;

import androidx.appcompat.app.AppCompatDialog;

public final class LogoutDialog
extends AppCompatDialog {
    public static final int MODE_LOGOUT = 0;
    // 0: logout sheet, 1: full-screen wait dialog
    public int mode;

    /**
     * Always creates the wait dialog in mode 1, whatever n is.
     */
    public LogoutDialog(Context context, int n) {
        super(context, R.style.MITheme_CustomDialog);
        this.mode = 1;
    }

    /**
     * An n equal to 1 gives the wait dialog with the full style; any other n gives the logout
     * sheet with the minor style.
     */
    public LogoutDialog(Context context, int n, int n2) {
        super(context, n == 1 ? R.style.MITheme_CustomDialog : R.style.MITheme_CustomDialog_Minor);
        this.mode = n == 1 ? 1 : 0;
    }

    public LogoutDialog(Context context) {
        super(context, R.style.MITheme_CustomDialog_Minor);
        this.mode = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        switch (this.mode) {
            case 0: {
                super.onCreate(bundle);
                this.setContentView(R.layout.mi_logout_layout);
                ((AppCompatTextView) this.findViewById(R.id.mi_bt_logout))
                        .setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 21));
                Window window = this.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Gravity 80 is Gravity.BOTTOM; the width comes from getRealMetrics, which
                // measures the whole display including system bars, so the sheet spans it edge to
                // edge.
                attributes.gravity = 80;
                WindowManager windowManager = (WindowManager) this.getContext().getSystemService("window");
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
                attributes.width = displayMetrics.widthPixels;
                window.setAttributes(attributes);
                return;
            }
            default:
                super.onCreate(bundle);
                this.setContentView(R.layout.mi_wait_full_dialog);
                // The progress text is hidden and outside taps do not close the dialog, so only
                // the progress view is shown.
                this.getWindow().findViewById(R.id.wait_progress_text).setVisibility(View.GONE);
                this.setCanceledOnTouchOutside(false);
                return;
        }
    }
}
