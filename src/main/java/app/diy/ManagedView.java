/*
 * Picker views that can be torn down and expose their View.
 */
package app.diy;

import android.view.View;

public interface ManagedView {
    void destroy();

    View getView();
}
