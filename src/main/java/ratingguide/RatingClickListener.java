/*
 * Forwards a tap on one rating guide dialog button to the matching RatingGuideDialogUtils handler,
 * with the callback, the dialog and the tapped view given at construction.
 */
package ratingguide;

import android.view.View;

import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.rating.RatingGuideDialogUtils;

/**
 * The buttons of the rating guide dialog: 0 is Rate, 1 is Refuse.
 */
public final class RatingClickListener implements View.OnClickListener {
    private final RatingGuideDialogUtils.OnActionCallback callback;
    private final MIDialog dialog;
    private final int button;

    public RatingClickListener(RatingGuideDialogUtils.OnActionCallback callback, MIDialog dialog, int button) {
        this.callback = callback;
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        switch (button) {
            case 0:
                RatingGuideDialogUtils.onRateClick(callback, dialog, v);
                break;
            // Every button value other than 0 runs the refuse handler, not only 1.
            default:
                RatingGuideDialogUtils.onRefuseClick(callback, dialog, v);
                break;
        }
    }
}
