/*
 * Clips a cell's photo to a polygon. prepare turns the ImageCell's flat vertex list into points
 * offset by the cell's top-left corner. It moves each point one pixel away from the centroid,
 * builds a path with buildInsetPath, scales it, and builds a Region for hit testing. drawLayer
 * clips the canvas to that path, scaled again and moved to the destination rectangle. prepare must
 * run first, and each call appends to points without clearing it.
 */
package app.collage.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.collage.ImageCell;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import app.support.util.BatteryUtils;
import app.collage.picker.CollageImageView;

import java.util.ArrayList;

public final class PathLayer implements CollageCell {
	public final ArrayList<Point> points;
	/**
	 * Scale-only matrix from prepare. It is applied to path here and again in
	 * CollageLayout.buildPaths.
	 */
	public Matrix transform;
	public Path path;
	public float scale;
	public Point center;
	public Point origin;
	/**
	 * Hit-test area set by prepare. When it is null, hitTest always returns false.
	 */
	public Region region;
	
	public PathLayer() {
	    this.path = null;
	    this.region = null;
		this.points = new ArrayList();
	}

	@Override
	public CollageImageView createView(CollageEditorActivity ctx) {
		return new CollageImageView(ctx, this.path);
	}

	@Override
	public boolean hitTest(CollageLayout cell, int viewIndex, int screenX, int screenY) {
		boolean result = false;

		if (this.region != null) {
			result = this.region.contains(screenX, screenY);
		}

		return result;
	}

	@Override
	public void drawLayer(Canvas canvas, Bitmap bitmap, Rect rect1, Rect rect2, MyPaint paint, float scalerate) {
		// save/restore keeps the clip limited to this one draw.
		canvas.save();
		Path maskPath = new Path(this.path);

		Matrix matrix = new Matrix();
		// The path already carries the prepare scale. This multiplies it by scalerate and then
		// moves it to rect2's corner.
		matrix.postScale(scalerate, scalerate);
		maskPath.transform(matrix);
		maskPath.offset((float) rect2.left, (float) rect2.top);
		canvas.clipPath(maskPath);

		canvas.drawBitmap(bitmap, rect1, rect2, paint);
		canvas.restore();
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
		this.scale = scaleRate;
		
		this.transform = new Matrix();
		this.transform.postScale(this.scale, this.scale);
		
		// Top-left corner equals center minus half size. For example, center (300,200) and size
		// 200x100 give (200,150).
		float pathY = piece.centerY - piece.height / 2.0F;
		float pathX = piece.centerX - piece.width / 2.0F;
		this.origin = new Point((int) pathX, (int) pathY);
		ArrayList<Integer> shape = piece.vertices;
		ArrayList<Point> arr = new ArrayList();
		if (shape != null) {
			// Vertices come as x,y pairs, so an odd trailing value is dropped. For example,
			// [0,0,100,0,100,50] gives three points.
			int count = shape.size() / 2;

			for (int i = 0; i < count; i++) {
				arr.add(new Point((int) shape.get(i * 2), (int) shape.get(i * 2 + 1)));
			}
		}

		for (int i = 0; i < arr.size(); i++) {
			// Copies are offset by the top-left corner, so points are in template coordinates
			// rather than cell-local ones.
			Point point = new Point(arr.get(i));
			point.offset(this.origin.x, this.origin.y);
			this.points.add(point);
		}

		this.center = BatteryUtils.centroid(this.points);
		
		Point point;
		// Each coordinate moves one pixel away from the centroid on its axis, and a coordinate
		// equal to the centroid's stays put. For example, with centroid (150,175), the point
		// (200,150) becomes (201,149).
		for (int i = 0; i < this.points.size(); i++) {
	        point = points.get(i);
	        
	        if (point.x < center.x) {
	        	point.x--;
	        }
	        else if (point.x > center.x) {
	        	point.x++;
	        }
	        
	        if (point.y < center.y) {
	        	point.y--;
	        }
	        else if (point.y > center.y) {
	        	point.y++;
	        }
        }
		
		Path path = BatteryUtils.buildInsetPath(this.points, this.center, this.origin, 0, 0);
		this.path = new Path(path);
		this.path.transform(this.transform);

	    RectF size = new RectF();
	    Path regionPath = new Path(this.path);
	    
	    // The region path is shifted by the scaled top-left corner and clipped to its own bounds,
	    // giving the area that hitTest checks against raw coordinates.
	    regionPath.offset((int) (pathX * scale), (int) (pathY * scale));
	    regionPath.computeBounds(size, true);
	    region = new Region();
	    region.setPath(regionPath, new Region((int)size.left, (int)size.top, (int)size.right, (int)size.bottom));
	}

	@Override
	public void release() {
		// Only the region is dropped, so hitTest returns false afterwards. The path and points
		// stay.
		this.region = null;
	}
}
