/*
 * Passes selection-mode and selection-count changes from a preset list on to whatever displays
 * them, with the route set by a type code. Type 0 treats the fragment as a MeFragment and updates
 * the MainActivity toolbar through its ThemeFragment. Any other type treats it as a
 * WidgetSuitFragment and forwards both calls to that fragment's own callback. If the type does not
 * match the fragment's class, the cast throws ClassCastException.
 */
package app.me;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MITranlateToolbar;
import com.jaltatia.themeiconchanger.main.MainActivity;
import com.jaltatia.themeiconchanger.main.ThemeFragment;

import util2.Converters;

public final class PresetSelectionCallback implements SelectionCallback {
    public final Fragment fragment;
    public final int type;

    public PresetSelectionCallback(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onModeChanged(boolean selectionMode) {
        switch (this.type) {
            case 0:
                // Nothing happens while MeFragment has no ThemeFragment set.
                ThemeFragment infoHelper = ((MeFragment)this.fragment).infoHelper;
                if (infoHelper != null) {
                    infoHelper.setSelectionMode(selectionMode);
                }
                break;
            default:
                // If the WidgetSuitFragment has no callback, the event is dropped.
                SelectionCallback callback = ((WidgetSuitFragment)this.fragment).callback;
                if (callback != null) {
                    callback.onModeChanged(selectionMode);
                }
                break;
        }
    }

    @Override
    public final void onRangeChanged(int selectedCount, int totalCount) {
        switch (this.type) {
            case 0:
                ThemeFragment infoHelper = ((MeFragment)this.fragment).infoHelper;
                if (infoHelper != null) {
                    // The ThemeFragment's owner must be a MainActivity; if its toolbar is null,
                    // neither the count nor the button state changes.
                    MainActivity mainActivity = (MainActivity)infoHelper.owner;
                    MITranlateToolbar miTranlateToolbar = mainActivity.toolbar;
                    if (miTranlateToolbar != null) {
                        // The count text is built from "(", selectedCount and ")", ready for the
                        // delete button label.
                        String countText = Converters.appendIntAndString("(", selectedCount, ")");
                        View actionView = miTranlateToolbar.menuContainer;
                        if (actionView != null) {
                            View deleteButton = actionView.findViewById(R.id.toolbar_delete_btn);
                            // The label is set only when the delete button is a TextView; any
                            // other view keeps its text.
                            if (deleteButton != null && deleteButton instanceof TextView) {
                                ((TextView)deleteButton).setText(countText);
                            }
                        }
                        // The delete button is enabled only when at least one item is selected, so
                        // a count of 0 disables it.
                        boolean hasSelection = selectedCount > 0;
                        // The menu container is read from the toolbar again, so this step acts on
                        // the container the toolbar holds now, even if the first lookup found
                        // none.
                        View currentActionView = mainActivity.toolbar.menuContainer;
                        if (currentActionView != null) {
                            View deleteButton = currentActionView.findViewById(R.id.toolbar_delete_btn);
                            if (deleteButton != null) {
                                deleteButton.setEnabled(hasSelection);
                            }
                        }
                    }
                }
                break;
            default:
                SelectionCallback callback = ((WidgetSuitFragment)this.fragment).callback;
                if (callback != null) {
                    callback.onRangeChanged(selectedCount, totalCount);
                }
                break;
        }
    }
}
