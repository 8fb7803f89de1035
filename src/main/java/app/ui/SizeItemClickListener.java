package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.collage.picker.CollageTextView;
import app.collage.render.CollageRenderer;
import app.collage.ui.TextSizeAdapter;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.TextEditorWidget;

/**
 * Item click listeners of the app's lists; the id picks the list.
 * <ul>
 * <li>0: the choice list of an alert dialog built by MultiTypeHolder (target its IntervalListener,
 * arg its AlertDialogHelper). The tapped row goes to the dialog's click listener; a plain list then
 * closes the dialog, a single-choice one stays open.</li>
 * <li>3: the text size list of a TextEditorWidget (target), whose TextSizeAdapter is arg. The
 * tapped row becomes the checked size and is applied to the collage text being edited.</li>
 * </ul>
 */
public final class SizeItemClickListener implements AdapterView.OnItemClickListener {
    private final int id;
    private final Object target;
    private final Object arg;

    public SizeItemClickListener(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        switch (id) {
            case 0: {
                IntervalListener params = (IntervalListener) target;
                AlertDialogHelper alert = (AlertDialogHelper) arg;
                // onClickListener must be set whenever this list is used, or this call throws.
                params.onClickListener.onClick(alert.dialog, position);
                // A single-choice dialog stays open so the user can change the choice or confirm
                // with a button.
                if (!params.singleChoice) {
                    alert.dialog.dismiss();
                }
                return;
            }
            case 3: {
                TextEditorWidget widget = (TextEditorWidget) target;
                TextSizeAdapter adapter = (TextSizeAdapter) arg;
                // The checked row is updated before anything else, so the list shows the new size
                // even when no text is being edited.
                adapter.selectedIndex = position;
                // The list is redrawn so the old check mark goes and the new one appears.
                adapter.notifyDataSetChanged();
                if (widget.callback == null) {
                    return;
                }
                // A non-null callback must be a CollageEditorActivity, or the cast throws.
                CollageRenderer renderer = ((CollageEditorActivity) widget.callback).collageHelper;
                // Only a selected text item takes a size. With no selection, or with another kind
                // of item selected, only the list changes.
                if (renderer != null && renderer.selectedItem instanceof CollageTextView) {
                    ((CollageTextView) renderer.selectedItem).setCurrentSizeIndex(position);
                }
                return;
            }
            default:
                return;
        }
    }
}
