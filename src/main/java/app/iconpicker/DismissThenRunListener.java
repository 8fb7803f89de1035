/*
 * Click listener that runs the stored action and then dismisses the dialog. Every kind takes the
 * same steps in the same order, so the action runs while the dialog is still showing.
 */
package app.iconpicker;

import android.view.View;

import ui.widget.AdDialog;

public final class DismissThenRunListener implements View.OnClickListener {

    public final Runnable action;
    public final AdDialog dialog;
    public final int kind;

    public DismissThenRunListener(Runnable r, AdDialog d, int i) {
        kind = i;
        action = r;
        dialog = d;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                action.run();
                dialog.dismiss();
                break;
            case 1:
                action.run();
                dialog.dismiss();
                break;
            default:
                action.run();
                dialog.dismiss();
                break;
        }
    }
}
