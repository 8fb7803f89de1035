/*
 * Contract for each kind of collage cell. prepare binds the cell to an ImageCell and a scale.
 * drawLayer then renders a photo through the cell's shape, hitTest reports whether a touch lands
 * inside, createView builds the dragged preview view, and release frees what prepare made.
 */
package app.collage.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.collage.ImageCell;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import app.collage.picker.CollageImageView;

public interface CollageCell {
	
    CollageImageView createView(CollageEditorActivity ctx);

    boolean hitTest(CollageLayout cell, int viewIndex, int screenX, int screenY);

    void drawLayer(Canvas canvas, Bitmap sourceBitmap, Rect srcRect, Rect destRect, MyPaint paint, float scaleRate);

    boolean isTouchable();

    void prepare(CollageEditorActivity ctx, ImageCell piece, float scaleRate);

    void release();

    Bitmap processBitmap(Bitmap bitmap);

    boolean isClipEnabled();
}
