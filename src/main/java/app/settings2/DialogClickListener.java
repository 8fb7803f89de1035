/*
 * Opens a new LogoutDialog, built from the clicked view's context, on every click.
 */
package app.settings2;

import android.view.View;

import ui.LogoutDialog;

public final class DialogClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        new LogoutDialog(view.getContext(), 0, 0).show();
    }
}
