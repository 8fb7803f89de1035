package e0;

import java.util.List;

import app.diy.ColorPickDialog;
import app.diy.ImagePickListener;
import app.diy.ImagePickerView;
import app.diy.MultiTypeAdapter;
import app.libraries.SignInCallback;

/**
 * Callback of the DIY colour lists; id picks the owner: 23 a ColorPickDialog, 24 the background
 * colour list of that dialog (app.diy.MultiTypeAdapter of type 0), 25 a ColorPickerView, which its
 * ColorAdapter reads back as owner.
 */
public final class OwnerRef {
    public final Object owner;
    public final int id;

    public OwnerRef(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /**
     * A colour row was tapped. 24: the list selects the colour at position and tells its own
     * owner, the dialog. 23: the dialog reports the colour pick to the background picker's
     * listener. A negative position (a tap during a layout pass) is ignored.
     */
    public final void onPositionSelected(int position) {
        switch (id) {
            case 24: {
                if (position < 0) {
                    return;
                }
                MultiTypeAdapter adapter = (MultiTypeAdapter) owner;
                // position must be below the item count, or get throws.
                adapter.state = ((List) adapter.items).get(position);
                // Every row is rebound so the previous selection loses its mark. The dialog is
                // told only after the state has changed.
                adapter.notifyDataSetChanged();
                ((OwnerRef) adapter.owner).onPositionSelected(position);
                return;
            }
            case 23: {
                // A dialog without a callback takes no action on the pick.
                SignInCallback callback = ((ColorPickDialog) owner).callback;
                if (callback != null) {
                    ImagePickListener listener = ((ImagePickerView) callback.value).iconPickListener;
                    if (listener != null) {
                        listener.logDiySelect(2, false);
                    }
                }
                return;
            }
            default:
                // Id 25 and any other id ignore the tap here.
                return;
        }
    }
}
