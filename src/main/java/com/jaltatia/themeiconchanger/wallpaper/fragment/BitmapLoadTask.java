package com.jaltatia.themeiconchanger.wallpaper.fragment;

import android.os.Handler;

import com.jaltatia.themeiconchanger.widget.render.CollageLayoutController;

/**
 * Background loads of the app; the id picks the owner and what runs.
 * <ul>
 * <li>1: CollageLayoutController's photo load: the selected photos are opened (retrying at a
 * smaller scale while memory runs short), then the result code goes back to the controller on
 * its handler's thread.</li>
 * </ul>
 */
public final class BitmapLoadTask extends Thread {
    private final Object target;
    private final int id;

    public BitmapLoadTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 1: {
                CollageLayoutController controller = (CollageLayoutController) target;
                int result = CollageLayoutController.runInitialBitmaps(controller);
                Handler handler = CollageLayoutController.getHandler(controller);
                if (handler != null) {
                    handler.post(() -> controller.afterOpenImage(result));
                }
                break;
            }
            default:
                break;
        }
    }
}
