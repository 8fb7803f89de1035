/*
 * Masks a cell's photo with a per-cell mask bitmap. prepare takes the mask and edit bitmaps from
 * an ImageCell, loading them or building a solid mask, and records the cell's original size.
 * drawLayer keeps the source pixels only where the scaled mask has alpha and copies the result to
 * the target canvas. hitTest samples the mask at the touch point. prepare must run before
 * drawLayer or hitTest, since both read contentBitmap and the size it sets.
 */
package app.collage.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.widget.util.FloatPoint;
import app.collage.ImageCell;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import app.collage.picker.CollageImageView;

public final class BitmapLayer implements CollageCell {

	public Bitmap contentBitmap;

	/**
	 * Opaque black. hitTest counts a mask pixel as inside when it equals this color or has the
	 * same alpha (255).
	 */
	public final int keyColor;
	public Bitmap overlayBitmap;

	public int width;
	public int height;
	
	public BitmapLayer() {
		this.contentBitmap = null;
		this.keyColor = Color.parseColor("#FF000000");
		this.overlayBitmap = null;
		this.width = 0;
		this.height = 0;
	}

	@Override
	public CollageImageView createView(CollageEditorActivity ctx) {
		return new CollageImageView(ctx, contentBitmap, overlayBitmap);
	}

	@Override
	public void drawLayer(Canvas canvas, Bitmap sourceBitmap, Rect srcRect, Rect destRect, MyPaint paint, float scaleRate) {
		// The mask is scaled from the cell's original size, not the bitmap's own size. For
		// example, 300x200 at scaleRate 0.5 gives 150x100. Fractions are truncated.
		Bitmap scaledMask = Bitmap.createScaledBitmap(this.contentBitmap, (int) ((float) this.width * scaleRate), (int) (scaleRate * (float) this.height), false);

		// ARGB_8888 is needed so the DST_IN pass below can write per-pixel alpha into the result.
		final Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas maskCanvas = new Canvas(resultBitmap);
		Matrix identityMatrix = new Matrix();

		identityMatrix.setRotate(0.0F, (float) (sourceBitmap.getWidth() / 2), (float) (sourceBitmap.getHeight() / 2));
		// The photo is drawn first so that it is the destination that the mask cuts in the next
		// draw.
		maskCanvas.drawBitmap(sourceBitmap, identityMatrix, paint);
		Paint maskPaint = new Paint(1);

		// DST_IN keeps destination pixels scaled by the mask's alpha. Opaque mask areas keep the
		// photo and transparent ones clear it.
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The mask is stretched into srcRect, the same region that the next line copies out, so
		// the cut lines up with what is shown.
		maskCanvas.drawBitmap(scaledMask, null, srcRect, maskPaint);
		canvas.drawBitmap(resultBitmap, srcRect, destRect, paint);
	}

	@Override
	public boolean hitTest(CollageLayout cell, int viewIndex, int screenX, int screenY) {
		// The touch is made relative to the cell's start corner. For example, a touch at (250,130)
		// with a start corner at (200,100) samples mask pixel (50,30). Points outside the mask
		// return false.
		FloatPoint rect = cell.startRects[viewIndex];
		int x = (int) ((float) screenX - rect.x);
		int y = (int) ((float) screenY - rect.y);
		if (x >= 0 && y >= 0 && x < this.contentBitmap.getWidth() && y < this.contentBitmap.getHeight()) {
			int pixel = this.contentBitmap.getPixel(x, y);
			if (pixel == this.keyColor || Color.alpha(pixel) == Color.alpha(this.keyColor)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Bitmap processBitmap(Bitmap bitmap) {
		return bitmap;
	}

	@Override
	public boolean isClipEnabled() {
		return false;
	}

	@Override
	public boolean isTouchable() {
		return true;
	}

	@Override
	public void prepare(CollageEditorActivity ctx, ImageCell piece, float scaleRate) {
		// A mask already on the piece is reused; otherwise one is loaded from maskPath at this
		// scale.
		if (piece.maskBitmap == null) {
			piece.maskBitmap = piece.loadBitmap(ctx, piece.maskPath, scaleRate);
		}
		if (piece.maskBitmap == null) {
			// If loading gives nothing, a solid opaque mask the size of the piece is used, so the
			// whole cell draws and hit-tests. It also fills the original size, but only if that
			// was unset.
			piece.maskBitmap = Bitmap.createBitmap(piece.width, piece.height, Bitmap.Config.RGB_565);
			piece.maskBitmap.eraseColor(Color.parseColor("#FF000000"));
			if ((piece.originalHeight == 0) || (piece.originalWidth == 0)) {
				piece.originalWidth = piece.maskBitmap.getWidth();
				piece.originalHeight = piece.maskBitmap.getHeight();
			}
		}

		// These fields hold the piece's own bitmap objects, so release() recycles the piece's
		// maskBitmap and editBitmap as well.
		this.contentBitmap = piece.maskBitmap;
		if (piece.editBitmap == null) {
			piece.editBitmap = piece.loadBitmap(ctx, piece.editPath, scaleRate);
		}

		this.overlayBitmap = piece.editBitmap;
		this.width = piece.originalWidth;
		this.height = piece.originalHeight;
	}

	@Override
	public void release() {
		// The isRecycled checks stop a second release from recycling twice. Fields are nulled only
		// when they were recycled here.
		if (this.contentBitmap != null && !this.contentBitmap.isRecycled()) {
			this.contentBitmap.recycle();
			this.contentBitmap = null;
		}
		if (this.overlayBitmap != null && !this.overlayBitmap.isRecycled()) {
			this.overlayBitmap.recycle();
			this.overlayBitmap = null;
		}
	}
}
