package w4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import app.collage.picker.StateListener;

import com.jaltatia.themeiconchanger.widget.view.ShapeImageView;

/**
 * Listens to an off-screen ShapeImageView that renders one avatar: once its image has loaded
 * (onRefresh) the view is drawn again into the bitmap, the bitmap goes into the target ImageView
 * and the given task runs.
 */
public final class DrawCanvasListener implements StateListener {

    private final ShapeImageView shapeImageView;
    private final Canvas canvas;
    private final ImageView target;
    private final Bitmap bitmap;
    private final Runnable onDone;

    public DrawCanvasListener(ShapeImageView shapeImageView, Canvas canvas, ImageView target, Bitmap bitmap,
                              Runnable onDone) {
        this.shapeImageView = shapeImageView;
        this.canvas = canvas;
        this.target = target;
        this.bitmap = bitmap;
        this.onDone = onDone;
    }

    // The view is never on screen, so it gets no touches to show or hide for.
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onRefresh() {
        // The first draw, made before the image was in, is cleared away.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Redrawn now that the image is in; the view is off screen, so it never draws itself.
        shapeImageView.draw(canvas);
        target.setImageBitmap(bitmap);
        // onDone may be null; the avatar is then shown and nothing more happens.
        if (onDone != null) {
            onDone.run();
        }
    }
}
