/*
 * Reports the result of an image import to an ImportCallback when run. An empty image list becomes
 * onError with code 8193, and any other list is passed to onImagesLoaded as the same object. Every
 * kind value takes this one path.
 */
package app.common;

import android.content.Context;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.List;

public final class EmptyAlertRunnable implements Runnable {
    public final int kind;

    public final List images;
    public final ImportCallback callback;
    public final Context context;

    public EmptyAlertRunnable(ArrayList arrayList, ImportCallback importCallback, Context context, int kind) {
        this.kind = kind;
        this.images = arrayList;
        this.callback = importCallback;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                // The empty branch first reads the mi_no_image_alert string from the context's
                // resources, so the context must still be usable when this runs.
                if (this.images.isEmpty()) {
                    Context context = this.context;
                    String messageEn = context.getResources().getString(R.string.mi_no_image_alert);
                    this.callback.onError(8193);
                } else {
                    this.callback.onImagesLoaded(this.images);
                }
                return;
        }
    }
}
