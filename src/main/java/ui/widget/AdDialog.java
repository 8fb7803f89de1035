/*
 * Shows ad content in a custom-styled dialog whose layout is fixed by the mode given at
 * construction. Mode 1 uses a plain dialog layout, and any other mode uses a horizontally
 * centered, full-width ad container with side padding and a close button. Callers build the
 * dialog, insert an ad view with addContent and then call show. show does nothing when the host
 * activity is finishing or destroyed.
 */
package ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jaltatia.themeiconchanger.R;

public final class AdDialog extends Dialog {
    /**
     * 1 selects the plain dialog layout and any other value the ad container layout; show and
     * addContent switch on it again but act the same in every branch.
     */
    public final int mode;
    public final ViewGroup container;
    public static final int MODE_NONE = 0;

    public AdDialog(Context context, int mode) {
        super(context, R.style.MITheme_CustomDialog);
        this.mode = mode;
        switch (this.mode) {
            case 1: {
                this.setContentView(R.layout.mi_dialog);
                this.container = (ViewGroup) this.findViewById(R.id.dialog_container);
                break;
            }
            default: {
                this.setContentView(R.layout.mi_home_ad_contain);
                WindowManager.LayoutParams params = this.getWindow().getAttributes();
                // Gravity value 1 is Gravity.CENTER_HORIZONTAL, so the window is centered across
                // while it fills the width.
                params.gravity = 1;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                View decorView = this.getWindow().getDecorView();
                // The 30 px of padding on each side is in raw pixels and is not scaled for screen
                // density; it keeps the full-width window off the screen edges.
                decorView.setPadding(30, 0, 30, 0);
                // The changed gravity and size take effect only once the attributes are set back
                // on the window.
                this.getWindow().setAttributes(params);
                this.container = (ViewGroup) this.findViewById(R.id.ad_container);
                ImageView closeView = (ImageView) this.findViewById(R.id.close_btn);
                closeView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 2));
                break;
            }
        }
    }

    @Override
    public final void show() {
        // A finishing or destroyed activity is skipped because adding a window with a stale token
        // throws BadTokenException. That exception is also caught and ignored if the activity goes
        // away between the check and the show.
        switch (this.mode) {
            case 1: {
                Context context = this.getContext();
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }

                try {
                    super.show();
                } catch (WindowManager.BadTokenException ignore) {
                }
                break;
            }
            default: {
                Context context2 = this.getContext();
                if (context2 instanceof Activity) {
                    if (((Activity) context2).isFinishing() || ((Activity) context2).isDestroyed()) {
                        return;
                    }
                }

                try {
                    super.show();
                } catch (WindowManager.BadTokenException ignore) {
                }
                break;
            }
        }
    }

    /**
     * Adds the view to whichever container the constructor found and ignores a null view; each
     * call appends another child.
     */
    public final void addContent(View content) {
        switch (this.mode) {
            case 0: {
                if (content != null) {
                    this.container.addView(content);
                }
                break;
            }
            default: {
                if (content != null) {
                    this.container.addView(content);
                }

            }
        }
    }
}
