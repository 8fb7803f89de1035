/*
 * Infers soft-keyboard visibility from layout changes. attach registers a global layout listener
 * on the view's tree, and each layout pass compares the bottom of the window's visible display
 * frame with the value from the previous pass. A drop of more than 400 pixels counts as the
 * keyboard appearing, and a rise of more than 400 counts as it disappearing. visibleState keeps a
 * callback from repeating until the opposite one fires. The listener field must be assigned before
 * any change can be detected, since it is called without a check.
 */
package app.common;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

public final class KeyboardWatcher {

    public final View view;
    /**
     * Visible-frame bottom from the previous layout pass. 0 means no sample yet, so the first pass
     * after construction only records a value.
     */
    public int lastHeight;
    public KeyboardVisibilityListener listener;
    public int visibleState = 0; // 0 none 1 shown 2 hidden
    /**
     * Captured in attach and not refreshed on later layout passes, so it reflects the
     * configuration at attach time.
     */
    public int orientation;

    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkKeyboard();
        }
    };

    public KeyboardWatcher(EditText editText) {
        view = editText;
    }

    /**
     * Resetting visibleState lets the next detected change fire even if the same state was
     * reported before.
     */
    public void attach() {
        visibleState = 0;
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        orientation = view.getResources().getConfiguration().orientation;
    }

    private void checkKeyboard() {
        Rect rect = new Rect();
        view.getRootView().getWindowVisibleDisplayFrame(rect);
        // Only the bottom edge is compared. For example, previous 2340 and current 1400 gives 1400
        // + 400 < 2340, so the keyboard counts as shown.
        int currentHeight = rect.bottom;
        // A frame wider than it is tall takes this landscape path.
        if (rect.right > rect.bottom) {
            boolean shown = lastHeight != 0 && currentHeight + 400 < lastHeight;
            boolean hidden = lastHeight != 0 && currentHeight - 400 > lastHeight;
            // If attached in landscape, a frame right edge at least 400 below the previous bottom
            // forces the shown result, whatever the height test said.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE
                    && (rect.right <= lastHeight - 400)) {
                shown = true;
                hidden = false;
            }
            // Shown also requires the view to be VISIBLE; hidden does not.
            if (shown && visibleState != 1 && view.getVisibility() == View.VISIBLE) {
                visibleState = 1;
                listener.onKeyboardShown();
            } else if (hidden && visibleState != 2) {
                visibleState = 2;
                listener.onKeyboardHidden();
            }
        } else {
            // A frame taller than it is wide is acted on only when the orientation captured at
            // attach is portrait.
            if (orientation == Configuration.ORIENTATION_PORTRAIT && lastHeight != 0 && currentHeight < lastHeight - 400) {
                if (visibleState != 1 && view.getVisibility() == View.VISIBLE) {
                    visibleState = 1;
                    listener.onKeyboardShown();
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT && lastHeight != 0 && currentHeight > lastHeight + 400) {
                if (visibleState != 2) {
                    visibleState = 2;
                    listener.onKeyboardHidden();
                }
            }
        }
        // This is updated on every pass, so each comparison is against the layout just before it,
        // not against a fixed baseline.
        lastHeight = currentHeight;
    }
}
