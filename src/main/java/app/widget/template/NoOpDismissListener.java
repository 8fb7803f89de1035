package app.widget.template;

import android.content.DialogInterface;

import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;

/**
 * Dismiss listener that does nothing with the dialog. Its only effect is reading DEFAULT_STATE.
 */
public final class NoOpDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Value is read but not used.
        int i = HomeTemplatesListView.DEFAULT_STATE;
    }
}
