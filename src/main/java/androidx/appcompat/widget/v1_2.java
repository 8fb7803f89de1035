package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

import java.util.Locale;

import app.collage.ui.StyledTextView;
import app.iconpicker.AppInfo;
import app.iconpicker.SelectAppDialog;

/**
 * Text watcher whose job depends on id. 3: the name field of a DIYIconsNameSetActivity, whose done
 * button follows each change. 4: the search field of SelectAppDialog: the shown list (allApps) is
 * rebuilt from the loaded apps (filteredApps) whose label contains the text, ignoring case; an
 * empty text shows them all. 5: the app name field of MIIconDetailsActivity, whose use button
 * follows each change. 6: the content field of TextEditorWidget: the collage's selected text
 * item, whose text the editor was opened with, shows the text as it is typed.
 */
public final class v1_2 implements TextWatcher {
    public final int id;
    public final Object target;

    public v1_2(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    /**
     * Only completed edits are handled, in afterTextChanged; this callback and the next one do
     * nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (id) {
            case 3:
                DIYIconsNameSetActivity.updateDoneButton((DIYIconsNameSetActivity) target);
                return;
            case 4: {
                SelectAppDialog dialog = (SelectAppDialog) target;
                // Nothing to filter until the background load has filled filteredApps.
                if (dialog.filteredApps == null) {
                    return;
                }
                // The query and each label are lower-cased with the same locale, which makes the
                // match case-blind: "MAP" finds "Maps".
                String query = s.toString().toLowerCase(Locale.getDefault());
                // allApps is rebuilt from scratch on every change, so deleting characters widens
                // the list again.
                dialog.allApps.clear();
                for (AppInfo app : dialog.filteredApps) {
                    // An app with no label is shown only while the query is empty.
                    if (query.isEmpty() || (app.label != null && app.label.toLowerCase(Locale.getDefault()).contains(query))) {
                        dialog.allApps.add(app);
                    }
                }
                // The adapter is told only after the whole rebuild.
                dialog.appAdapter.notifyDataSetChanged();
                return;
            }
            case 5:
                ((MIIconDetailsActivity) target).updateUseButton();
                return;
            case 6: {
                TextEditorWidget editor = (TextEditorWidget) target;
                if (editor.callback != null) {
                    // The callback is cast to CollageEditorActivity; a callback of any other type
                    // throws here.
                    StyledTextView item = ((CollageEditorActivity) editor.callback).collageHelper.selectedItem;
                    // With no selected item, the typed text stays only in the field.
                    if (item != null) {
                        item.setText(s.toString());
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
