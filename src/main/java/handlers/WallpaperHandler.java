package handlers;

import app.common.KeyboardVisibilityListener;
import app.diy.ColorSelectionListener;
import app.iconpicker.SelectAppDialog;
import app.diy.ImagePickerView;

import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Iterator;
import java.util.List;

import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import kotlinx.coroutines.CompletableDeferred;

/**
 * Callback whose job depends on kind. 8: the product details query of the billing client, which
 * completes the waiting deferred with the result. 20: the DIY screen's icon light colour picker.
 * 16: the tail a ColorManager task chain keeps; it waits for the queued call and drops its result.
 * 21: the app picker dialog's keyboard watcher: the search field shows its cursor only while the
 * keyboard is up.
 */
public final class WallpaperHandler implements ColorSelectionListener, Continuation, KeyboardVisibilityListener {
    /**
     * The type of target follows kind: CompletableDeferred for 8, DIYActivity for 20,
     * SelectAppDialog for 21. A mismatch throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public WallpaperHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 8: hands the billing result and the product details list to the coroutine waiting on
     * the deferred.
     */
    public final void onResult(Object billingResult, List productDetailsList) {
        ((CompletableDeferred) this.target).complete(new com.android.billingclient.api.ProductDetailsResult((com.android.billingclient.api.BillingResult) billingResult, productDetailsList));
    }

    /**
     * Kind 16: whether the queued call succeeded or failed, the chain goes on with null.
     */
    @Override
    public final Object then(Task task) {
        // The task's result and exception are never read, so a failed call cannot stop the calls
        // queued after it.
        return null;
    }

    /**
     * Kind 20: the light colour goes to every image when apply-to-all is checked, otherwise only
     * to the current one, and the preview shows it.
     */
    @Override
    public final void onColorSelected(GradientColor color, boolean applyToAll) {
        DIYActivity activity = (DIYActivity) this.target;
        // With no image selected, the colour is neither stored nor previewed.
        if (activity.currentImage == activity.emptyImage) {
            return;
        }
        if (applyToAll) {
            // Apply-to-all sets the colour on every icon of the current tab's group.
            Iterator iterator = activity.currentTab.iconGroup.getIcons().iterator();
            while (iterator.hasNext()) {
                ((DIYIcon) iterator.next()).setIconLightColor(color);
            }
            ImagePickerView imagePickerView = activity.imagePickerView;
            // The picker view may not exist yet; the icons keep the colour all the same.
            if (imagePickerView != null) {
                // Every cell may have changed, so the whole grid is redrawn.
                imagePickerView.adapter.notifyDataSetChanged();
            }
        } else {
            activity.currentImage.setIconLightColor(color);
            ImagePickerView imagePickerView = activity.imagePickerView;
            if (imagePickerView != null) {
                // Only one icon changed, so only the current cell is refreshed.
                imagePickerView.refreshCurrentImage();
            }
        }
        activity.previewView.setIconLightColor(color);
    }

    /**
     * Kind 20: refreshes the preview; an empty selection shows the empty state.
     */
    @Override
    public final void onModeChanged(int mode) {
        DIYActivity activity = (DIYActivity) this.target;
        // The preview is refreshed first; the empty state is then applied on top when nothing is
        // selected.
        activity.refreshPreview();
        if (activity.currentImage == activity.emptyImage) {
            activity.handleEmptySelection();
        }
    }

    /**
     * Kind 21.
     */
    @Override
    public final void onKeyboardShown() {
        ((SelectAppDialog) this.target).searchInput.setCursorVisible(true);
    }

    /**
     * Kind 21.
     */
    @Override
    public final void onKeyboardHidden() {
        ((SelectAppDialog) this.target).searchInput.setCursorVisible(false);
    }
}
