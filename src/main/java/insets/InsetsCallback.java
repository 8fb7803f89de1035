package insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listeners of the app's screens, chosen by id. 17: MainActivity's toolbar, drawn
 * under the transparent status bar, takes the status bar's height as its top padding.
 */
public final class InsetsCallback implements OnApplyWindowInsetsListener {
    public final int id;

    public InsetsCallback(int id) {
        this.id = id;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Ids other than 17 leave the view untouched.
        switch (id) {
            case 17:
                // The top padding is set, not added, and the other sides keep their values, so
                // repeated inset passes do not stack.
                view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(),
                        view.getPaddingRight(), view.getPaddingBottom());
                break;
        }
        // The insets are returned unchanged, so they still go on to the children.
        return insets;
    }
}
