/*
 * Runnable that makes a CropPartView lay itself out again and redraw; every mode does the same
 * thing.
 */
package ui.widget;

import com.jaltatia.themeiconchanger.base.ui.CropPartView;

public final class ViewRefreshTask implements Runnable {
    public final int mode;
    public final CropPartView view;
    
    public ViewRefreshTask(CropPartView view, int mode) {
        this.mode = mode;
        this.view = view;
    }
    
    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // invalidate alone would only redraw and would not re-measure the view after its
                // content size changes.
                this.view.requestLayout();
                this.view.invalidate();
                return;
            default:
                this.view.requestLayout();
                this.view.invalidate();
                return;
        }
    }
}
