package drawing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import app.collage.picker.StateListener;
import app.collage.picker.StaticCropPart;
import app.widget2.PhotoFrameWidgetRenderer;

/**
 * Listens to the off-screen StaticCropPart that PhotoFrameWidgetRenderer draws one avatar with:
 * once its image has loaded (onRefresh) the part is drawn again into the bitmap, the bitmap goes
 * into the target ImageView and is kept in the renderer's bitmap cache under the hash of the
 * (path, configuration) pair, so the next bind reuses it.
 */
public final class ShareSession implements StateListener {

    private final PhotoFrameWidgetRenderer renderer;
    private final StaticCropPart cropPart;
    private final Canvas canvas;
    private final View target;
    private final Bitmap bitmap;
    private final Pair pair;

    public ShareSession(PhotoFrameWidgetRenderer renderer, StaticCropPart cropPart, Canvas canvas,
                        View target, Bitmap bitmap, Pair pair) {
        this.renderer = renderer;
        this.cropPart = cropPart;
        this.canvas = canvas;
        this.target = target;
        this.bitmap = bitmap;
        this.pair = pair;
    }

    // The part is never on screen, so it gets no touches to show or hide for.
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRefresh() {
        // The first draw, made before the image was in, is cleared away.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The draw must follow the clear, or the first, imageless draw shows beneath it.
        cropPart.draw(canvas);
        ((ImageView) target).setImageBitmap(bitmap);
        // The ImageView and the cache hold the same bitmap object. Equal (path, configuration)
        // pairs hash alike and so reuse one entry.
        renderer.bitmapCache.put(pair.hashCode(), bitmap);
    }
}
