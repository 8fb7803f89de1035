package androidx.appcompat.widget;

import android.view.View;

import app.collage.ui.StyledTextView;

/**
 * Focus listeners of the app; the id picks the target's type.
 * <ul>
 * <li>3: a StyledTextView shows its border while it has the focus and drops it when the focus
 * goes.</li>
 * </ul>
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final Object target;
    /**
     * Only id 3 is handled; any other id does nothing.
     */
    private final int id;

    public FocusChangeListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (id) {
            case 3: {
                StyledTextView textView = (StyledTextView) target;
                if (hasFocus) {
                    textView.showBorder();
                } else {
                    // Clearing the background removes the border, and showingBorder is cleared to
                    // match.
                    textView.setBackgroundDrawable(null);
                    textView.showingBorder = false;
                }
                return;
            }
            default:
                return;
        }
    }
}
