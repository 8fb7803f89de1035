package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Delayed tasks of the app that work on a view; the id picks what runs.
 * <ul>
 * <li>23: the rating guide dialogs, shortly after showing: the star picture starts its animation,
 * unless the screen that shows the dialog is already closing.</li>
 * </ul>
 */
public final class j_2 implements Runnable {
    private final Context context;
    private final ImageView imageView;
    private final int id;

    public j_2(Context context, ImageView imageView, int id) {
        this.context = context;
        this.imageView = imageView;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 23:
                startStarAnimation();
                break;
            default:
                break;
        }
    }

    private void startStarAnimation() {
        // With no view there is nothing to animate.
        if (imageView == null) {
            return;
        }
        // The task runs after a delay, so the screen may already be closing or destroyed by then;
        // in that case the star is left still.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // An animation that is already running is left alone rather than started again.
        if (drawable instanceof Animatable && !((Animatable) drawable).isRunning()) {
            ((Animatable) drawable).start();
        }
    }
}
