package androidx.appcompat.widget;

import android.view.View;

import app.collage.ui.StyledTextView;
import app.picker.CategoryFragment;

/**
 * Click listeners of the app; the id picks the target's type and what a click does.
 * <ul>
 * <li>6: the refresh button of a CategoryFragment's empty view: the first page is loaded
 * again.</li>
 * <li>10: a StyledTextView: the view is handed to its listener, if one is set.</li>
 * </ul>
 */
public final class t2_2 implements View.OnClickListener {
    private final Object target;
    private final int id;

    public t2_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 6: {
                // For id 6 the target must be a CategoryFragment, or the cast throws on the click.
                CategoryFragment fragment = (CategoryFragment) target;
                fragment.loadFirstPage();
                return;
            }
            case 10: {
                StyledTextView textView = (StyledTextView) target;
                // A view with no listener ignores the click.
                if (textView.listener != null) {
                    textView.listener.selectItem(textView);
                }
                return;
            }
            // Ids other than 6 and 10 ignore the click.
            default:
                return;
        }
    }
}
