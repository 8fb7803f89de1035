/*
 * Runs the tapped FocusItem's task; both action codes lead to the same call, so the code passed by
 * the caller does not change the result.
 */
package app.settings2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final int action;
    public final FocusItem item;

    public ItemClickListener(FocusItem item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.item.action.run();
                return;
            default:
                this.item.action.run();
                return;
        }
    }
}
