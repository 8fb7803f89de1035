/*
 * Runnable that changes one view when run: mode 0 enables it, and any other mode hides it with
 * GONE.
 */
package app.picker2;

import android.view.View;

import com.jaltatia.themeiconchanger.base.picker.activity.CropPartActivity;

public final class ViewVisibilityTask implements Runnable {
    /**
     * Only 0 is handled on its own. Every other value, including negatives, hides the view.
     */
    public final int mode;
    public final View target;
    public ViewVisibilityTask(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void run() {
        View target = this.target;
        switch (this.mode) {
            case 0: {
                int i = CropPartActivity.INIT_FLAG;
                target.setEnabled(true);
                break;
            }
            default: {
                int i = CropPartActivity.INIT_FLAG;
                target.setVisibility(View.GONE);
                break;
            }
        }
    }
}
