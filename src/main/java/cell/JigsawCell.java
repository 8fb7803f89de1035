package cell;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.collage.ImageCell;
import app.collage.picker.CollageImageView;
import app.collage.render.CollageCell;
import app.collage.render.CollageLayout;

/**
 * Cell of type 1: a plain rectangle with no shape of its own. It claims no touch itself
 * (isTouchable is false, so hits fall back to the layout's rectangle lookup), its view has no clip
 * path or mask, and photos are used as they are.
 */
public final class JigsawCell implements CollageCell {

    @Override
    public CollageImageView createView(CollageEditorActivity ctx) {
        return new CollageImageView(ctx);
    }

    /**
     * Always false, so the layout's rectangle lookup decides which cell was hit.
     */
    @Override
    public boolean hitTest(CollageLayout cell, int viewIndex, int screenX, int screenY) {
        return false;
    }

    @Override
    public void drawLayer(Canvas canvas, Bitmap sourceBitmap, Rect srcRect, Rect destRect, MyPaint paint, float scaleRate) {
        // No mask or outline: the photo goes into the whole destination rectangle.
        canvas.drawBitmap(sourceBitmap, srcRect, destRect, paint);
    }

    @Override
    public boolean isTouchable() {
        return false;
    }

    @Override
    public void prepare(CollageEditorActivity ctx, ImageCell piece, float scaleRate) {
        // A rectangle needs no outline or mask built from the piece.
    }

    @Override
    public void release() {
        // Holds nothing to free.
    }

    /**
     * Returns the same instance, so release must not recycle it.
     */
    @Override
    public Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * False, so the view is never clipped to a path.
     */
    @Override
    public boolean isClipEnabled() {
        return false;
    }
}
