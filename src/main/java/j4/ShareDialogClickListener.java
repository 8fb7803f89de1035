package j4;

import android.view.View;

import com.jaltatia.themeiconchanger.share.MIShareDialog;

/**
 * The two actions of an MIShareDialog's sheet: 0 shares picked pictures of the package, 1 shares
 * the whole package as a zip.
 */
public final class ShareDialogClickListener implements View.OnClickListener {
    private final MIShareDialog dialog;
    private final int action;

    public ShareDialogClickListener(MIShareDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Every action other than 0 runs the zip share, so any value, not only 1, shares the whole
        // package.
        switch (action) {
            case 0:
                dialog.firstClickListener(view);
                return;
            default:
                dialog.secondClickListener(view);
                return;
        }
    }
}
