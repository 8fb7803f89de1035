package androidx.activity;

import android.util.Pair;
import android.view.View;

import app.collage.picker.AutoFlipView;
import app.collage.ui.ThrottledDispatcher;
import app.iconpicker.AdIconViewHolder;
import app.splash.DelayedLauncher;

import com.jaltatia.themeiconchanger.splash.SplashActivity;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;
import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

import java.util.Arrays;
import java.util.List;

import ui.gradient.ColorManager;

/**
 * Runnable whose work is picked by the id b; c is the object that work acts on and must have the
 * type that id's branch casts to.
 */
public final class e_2 implements Runnable {
    public final int b;
    public final Object c;

    /**
     * The arguments come in the order target then id, the reverse of the fields b and c.
     */
    public e_2(Object target, int id) {
        this.b = id;
        this.c = target;
    }

    @Override
    public final void run() {
        Object target = this.c;
        switch (this.b) {
            case 16:
                // Runs first on the worker's executor and marks that thread, so the ColorManager
                // can tell whether a caller is already on its worker.
                ((ThreadLocal) ((ColorManager) target).lookup).set(Boolean.TRUE);
                return;

            case 20: {
                // The delayed delivery of the launcher's permissions to its callback.
                DelayedLauncher launcher = (DelayedLauncher) target;
                // Nothing is delivered unless both the callback and the names are set.
                if (launcher.callback != null && launcher.names != null) {
                    launcher.callback.onPermissionsResult(Arrays.asList(launcher.names));
                }
                return;
            }

            case 21:
                // Posted while the RecyclerView was laying out: the ad slots are removed now.
                ((AdIconViewHolder) target).activity.iconAdapter.removeAds();
                return;

            case 23: {
                // Restoring purchases took longer than 5 s: the VIP load counts as finished and the
                // splash goes on without waiting for it.
                SplashActivity activity = (SplashActivity) target;
                LogHelper.log("GpPaySysManager_My", "splash_load_vip_timeout");
                activity.hasJumped = true;
                activity.startSplash();
                return;
            }

            case 25:
                // The 500 ms window is over, so the next scheduleOnce posts again.
                ((ThrottledDispatcher) target).running = false;
                return;

            default: {
                // AutoFlipView: shows the image at displayedIndex in its crop view, moves the index
                // on, and comes back after flipInterval while there is more than one image.
                AutoFlipView view = (AutoFlipView) target;
                List items = view.items;
                // With no images or no child view, the flip stops here and is not posted again.
                if (items == null || items.isEmpty() || view.getChildCount() == 0) {
                    return;
                }
                // The list may have shrunk since the last run, so the index wraps to 0 instead of
                // going out of range.
                if (view.displayedIndex >= items.size()) {
                    view.displayedIndex = 0;
                }
                Pair item = (Pair) items.get(view.displayedIndex);
                View child = view.getChildAt(0);
                if (child instanceof CropPartWithUserEdit) {
                    CropPartWithUserEdit part = (CropPartWithUserEdit) child;
                    // An image with its own frame package shows that frame in the size of the
                    // widget; otherwise the frame the renderer set stays.
                    PhotoFramePackage frame = (PhotoFramePackage) item.second;
                    if (frame != null && view.listener != null) {
                        Object widgetSize = view.listener.second;
                        // A 4x4 widget gets the large frame, 4x2 the medium one, and any other
                        // size the small one.
                        if (widgetSize == WidgetSize.SIZE_4X4) {
                            part.setPhotoFrame(frame.largeConfig);
                        } else if (widgetSize == WidgetSize.SIZE_4X2) {
                            part.setPhotoFrame(frame.mediumConfig);
                        } else {
                            part.setPhotoFrame(frame.smallConfig);
                        }
                    }
                    // first is the image path shown in the crop view.
                    part.setSrcPath((String) item.first);
                }
                // Example: with 3 images, index 2 moves on to 0.
                view.displayedIndex = (view.displayedIndex + 1) % items.size();
                // A single image stays on screen and is not posted again.
                if (items.size() > 1) {
                    // Removing first keeps at most one flip queued, even if run was posted twice.
                    view.removeCallbacks(this);
                    view.postDelayed(this, view.flipInterval);
                }
                return;
            }
        }
    }
}
