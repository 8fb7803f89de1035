package com.facebook.ads.internal.dynamicloading;

import android.graphics.Bitmap;
import android.os.Handler;

import com.jaltatia.themeiconchanger.widget.render.CollageLayoutController;

/**
 * CollageLayoutController's filter pass after a layout change, run off the main thread: every
 * loaded photo is replaced in place by its processed bitmap, then the controller rebuilds its
 * views on its handler's thread.
 */
public final class a_2 extends Thread {
    /**
     * The result CollageLayoutController.initialBitmaps gives when every photo is in; the photos
     * are already loaded here, so the controller only has to rebuild its views.
     */
    private static final int RESULT_ALL_LOADED = 6;

    private final CollageLayoutController controller;
    private final Bitmap[] bitmaps;

    public a_2(CollageLayoutController controller, Bitmap[] bitmaps) {
        this.controller = controller;
        this.bitmaps = bitmaps;
    }

    @Override
    public void run() {
        // A null array skips the filter, but the views are still rebuilt.
        if (bitmaps != null) {
            CollageLayoutController.applyFilterTo(controller, bitmaps);
        }
        // With no handler nothing is posted and the views are not rebuilt.
        Handler handler = CollageLayoutController.getHandler(controller);
        if (handler != null) {
            // Posted so the views change on the handler's thread, not on this worker.
            handler.post(() -> controller.afterOpenImage(RESULT_ALL_LOADED));
        }
    }
}
