package androidx.appcompat.widget;

import android.view.View;

import app.albums.ImageRequest;
import app.albums.ImageSelectionManager;
import app.settings.SettingItemHolder;

import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

/**
 * Click listener whose work is picked by kind; first and second are the objects that work needs
 * and must have the types its branch casts to.
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public c_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                // The retry button of an online picker with no category tabs: the categories are
                // requested again.
                ((app.picker.OnlinePickerFragment) this.first).requestTabs((adapters.TabPagerAdapter) this.second);
                return;
            }
            case 3: {
                // A setting row with a visible switch: tapping the row is a tap on the switch, which
                // flips it and reports the change to its own listener.
                ((SettingItemHolder) this.first).switchButton.performClick();
                return;
            }
            default: {
                // A thumbnail in the picker's row of chosen images: tapping it takes that image
                // out of the selection again.
                ImagePickerActivity activity = (ImagePickerActivity) this.first;
                View thumbnail = (View) this.second;
                // The child's position is also used as the index into selectedItems and albums, so
                // the container's children and both lists must stay in the same order.
                int index = activity.selectedContainer.indexOfChild(thumbnail);
                // A thumbnail that is no longer in the container gives -1, for example after a
                // second tap, and changes nothing.
                if (index < 0) {
                    return;
                }
                activity.selectedContainer.removeView(thumbnail);
                ImageSelectionManager store = activity.selectionStore;
                // Each list is bounds-checked on its own, so a shorter list is left alone instead
                // of throwing.
                if (index < store.selectedItems.size()) {
                    store.selectedItems.remove(index);
                }
                if (index < store.albums.size()) {
                    ImageRequest request = (ImageRequest) store.albums.remove(index);
                    // A load that is still running for the removed image is cancelled, since its
                    // result has no slot any more.
                    if (request != null && request.task != null) {
                        request.task.cancel(true);
                    }
                }
                // The count text is read again after the lists have shrunk.
                if (activity.pickerHelper != null) {
                    activity.selectedText.setText(activity.pickerHelper.getLimitText());
                }
                return;
            }
        }
    }
}
