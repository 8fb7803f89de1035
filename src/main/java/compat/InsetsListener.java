package compat;

import android.view.View;

/**
 * Told when window insets are dispatched to a view; returns the insets left for its children.
 */
public interface InsetsListener {
    Insets onApplyInsets(View view, Insets insets);
}
