/*
 * Hides the owner's coverView whenever the popup this listener is attached to is dismissed,
 * however it closes.
 */
package app.picker;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final LocalPickerFragment owner;

    public PopupDismissListener(LocalPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        owner.coverView.setVisibility(View.GONE);
    }
}
