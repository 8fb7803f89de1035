/*
 * A concrete ContainerViewHolder that adds nothing beyond the base lookups.
 */
package app.widget.ui;

import android.view.View;

public final class BlankHolder extends ContainerViewHolder {

    protected BlankHolder(View view) {
        super(view);
    }
}
