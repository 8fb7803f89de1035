package w4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.widget.ImageView;

import app.collage.picker.StateListener;

import com.jaltatia.themeiconchanger.widget.module.loversavatar.LoversAvatarWidget;
import com.jaltatia.themeiconchanger.widget.view.ShapeImageView;

import java.util.Map;

/**
 * Listens to an off-screen ShapeImageView that renders one avatar: once its image has loaded
 * (onRefresh) the view is drawn again into the bitmap, the bitmap goes into the target ImageView
 * and is kept in the widget's bitmap cache under the image pair's hashCode, so the next apply
 * reuses it.
 */
public final class CacheBitmapListener implements StateListener {

    private final LoversAvatarWidget widget;
    private final ShapeImageView shapeImageView;
    private final Canvas canvas;
    private final ImageView target;
    private final Bitmap bitmap;
    private final Pair<?, ?> pair;

    public CacheBitmapListener(LoversAvatarWidget widget, ShapeImageView shapeImageView, Canvas canvas,
                               ImageView target, Bitmap bitmap, Pair<?, ?> pair) {
        this.widget = widget;
        this.shapeImageView = shapeImageView;
        this.canvas = canvas;
        this.target = target;
        this.bitmap = bitmap;
        this.pair = pair;
    }

    // The view is never on screen, so it gets no touches to show or hide for.
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRefresh() {
        // Clears the earlier draw, so pixels from before the image loaded cannot show through its
        // transparent parts.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        shapeImageView.draw(canvas);
        // The same bitmap object goes to the view and into the cache, so both share it.
        target.setImageBitmap(bitmap);
        // Without a cache the avatar is still shown, only not kept for reuse.
        Map<Integer, Bitmap> cache = LoversAvatarWidget.getCacheBitmap(widget);
        if (cache != null) {
            // Keyed by hashCode, so equal pairs land on one entry and a later put replaces the
            // earlier bitmap.
            cache.put(pair.hashCode(), bitmap);
        }
    }
}
