/*
 * Holds the editable state of a collage as parallel arrays indexed by cell: scales and their
 * limits, sizes, centers, offsets, and start and end corners. It also holds the CollageCell
 * layers. The constructor reads the template's JSON config entry for the current number of
 * selected images and fills the template's layer lists. Other methods do rectangle hit testing,
 * fit the template to the screen, reset per-cell scale and offset, and rebuild border paths for
 * PathLayer cells. The arrays are public and are not allocated here, so they must be set before
 * any index-based method runs.
 */
package app.collage.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.widget.Toast;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.widget.util.FloatPoint;
import app.collage.ColorLayer;
import app.collage.ImageCell;
import app.collage.PicLayer;
import app.collage.TextLayer;
import app.support.util.BatteryUtils;
import app.albums.ImageSelectionManager;
import app.template.CollageTemplate;
import app.template.ProductInfo2;
import app.jigsaw.util.Collections2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CollageLayout {
	public int count;
	public int gridCols;
	public int gridRows;
	public float[] maxScales;
	public float[] minScales;
	public float[] scales;
	public int[] widths;
	public int[] heights;
	public float[] sizes;
	public int[] centerX;
	public int[] centerY;
	public int[] offsetX;
	public int[] offsetY;
	public float[] fitScales;
	public FloatPoint[] startRects;
	public FloatPoint[] endRects;
	public boolean ready;
	public CollageCell[] layers;
	public CollageTemplate templateConfig;
	public int borderInset;
	public int borderWidth;
	public int borderColor;

	public CollageLayout(CollageEditorActivity ctx, ProductInfo2 product) {
		this.ready = false;
		this.layers = null;
		this.borderInset = 0;
		this.borderWidth = 0;
		this.borderColor = 0;
		// The number of selected images chooses which config entry is used. Zero skips parsing,
		// leaving the template as it was.
		int layoutIndex = ImageSelectionManager.getInstance().getSize();
		
		if (product instanceof CollageTemplate) {
			this.templateConfig = (CollageTemplate) product;
			if (layoutIndex != 0) {
				try {
					// The folder path is built once, as the image directory plus productId, and
					// then cached on the template.
					if (this.templateConfig.folderPath == null) {
						this.templateConfig.folderPath = Collections2
								.getImageDir(this.templateConfig.productType,
										true) + this.templateConfig.productId;
					}
					String dirpath = this.templateConfig.folderPath;
					JSONObject root = new JSONObject(
							this.templateConfig.loadConfig(ctx));
					// Config keys are image counts as strings, such as "3" for three selected
					// images. A missing key leaves the template's lists untouched.
					if (root.has(String.valueOf(layoutIndex))) {
						JSONObject jsonCell = root.getJSONObject(String
								.valueOf(layoutIndex));
						this.templateConfig.extra = jsonCell.getString("thumb");
						JSONArray jsonOpArray = jsonCell
								.getJSONArray("operation");
						// Each operation is dispatched on its type. FillLayer replaces the single
						// background image, ImageLayer adds one ImageCell per ImageArray entry
						// (passing the entry index j), DecorationLayer goes to gifts and TextLayer
						// to backgrounds. Other types are skipped.
						for (int i = 0; i < jsonOpArray.length(); i++) {
							JSONObject operation = jsonOpArray.getJSONObject(i);
							String type = operation.getString("type");
							if (type.equals("FillLayer")) {
								this.templateConfig.image = new ColorLayer(
										this.templateConfig, operation, dirpath);
							} else if (type.equals("ImageLayer")) {
								JSONArray imgArray = operation
										.getJSONArray("ImageArray");
								for (int j = 0; j < imgArray.length(); j++) {
									this.templateConfig.templates
											.add(new ImageCell(
													this.templateConfig,
													operation, j, dirpath));
								}
							} else if (type.equals("DecorationLayer")) {
								this.templateConfig.gifts.add(new PicLayer(
										this.templateConfig, operation, dirpath));
							} else if (type.equals("TextLayer")) {
								this.templateConfig.backgrounds
										.add(new TextLayer(operation));
							}
						}
					}
				} catch (JSONException e) {
					// On a parse error, operations handled before the failure stay in the lists,
					// so the template can be partly filled.
					e.printStackTrace();
					Toast.makeText(ctx, "Oh no, template config parse error",
							Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

	public int findLayerIndex(float x, float y) {
		// Coordinates are truncated, and the tests are strict. With a cell from (0,0) to
		// (100,100), the point (100,50) matches nothing. When cells overlap, the lowest index
		// wins.
		int i = (int) x;
		int j = (int) y;
		if (this.startRects == null || this.endRects == null) {
			return -1;
		}
		for (int n = 0; n < this.count; n++) {
			if (this.startRects[n].x < (float) i && this.endRects[n].x > (float) i
					&& this.startRects[n].y < (float) j
					&& this.endRects[n].y > (float) j) {
				return n;
			}
		}
		return -1;
	}

	public float computeScale(int screenWidth, int screenHeight) {
		int count = this.count;
		CollageTemplate config = templateConfig;
		int width = config.getWidth(count);
		int height = config.getHeight(count);

		// Takes the smaller of the width and height ratios, with the template height capped at
		// 1920. For example, a 1080x1800 screen and a 2040x2400 template give 1080/2040≈0.53 and
		// 1800/1920≈0.94, so the result is 0.53.
		float scalerate = (float) screenWidth / (float) width;
		float scaleratey = (float) screenHeight / (float) (height > 1920 ? 1920 : height);

		scalerate = scaleratey < scalerate ? scaleratey : scalerate;
		return scalerate;
	}

	public void resetScale(Bitmap[] bitmaps, int index) {
		// User zoom is limited to the range 1 to 2, relative to the fit scale set below.
		this.maxScales[index] = 2.0f;
		this.minScales[index] = 1.0f;

		if (bitmaps != null && bitmaps[index] != null) {
			int width = bitmaps[index].getWidth();
			int height = bitmaps[index].getHeight();
			float scaleRate1 = (float) widths[index] / (float) width;
			float scaleRate2 = (float) heights[index] / (float) height;
			// The larger ratio makes the bitmap cover the whole cell. For example, a 400x300 cell
			// and an 800x400 bitmap give 0.5 and 0.75, so 0.75 yields 600x300. fitScales keeps its
			// old value when there is no bitmap.
			this.fitScales[index] = Math.max(scaleRate1, scaleRate2);
		}
	}

	public void resetLayer(int index) {
		// Out-of-range indexes are ignored.
		if (index >= 0 && index < this.count) {
			offsetX[index] = 0;
			offsetY[index] = 0;
			scales[index] = 1.0f;
		}
	}

	public Path[] buildPaths(int borderInset, int borderWidth, int borderColor) {
		// A negative argument keeps the stored value, so callers can change one setting alone.
		// Because a color int is negative whenever its alpha is 0x80 or more, such colors also
		// keep the stored one.
		if (borderInset > -1)
			this.borderInset = borderInset;
		if (borderWidth > -1)
			this.borderWidth = borderWidth;
		if (borderColor > -1)
			this.borderColor = borderColor;

		Path[] paths = new Path[layers.length];
		for (int j = 0; j < layers.length; j++) {
			CollageCell layer = layers[j];
			if (layer instanceof PathLayer) {
				PathLayer path = (PathLayer) layer;
				int inset = this.borderInset;
				int width = this.borderWidth;
				int color = this.borderColor;
				
				// The shape is shrunk to leave an inset-wide margin on a 1020 base and then
				// shifted by the inset. For example, an inset of 10 gives a scale of 1000/1020, so
				// (1020,1020) maps to (1010,1010).
				float baseWidth = 1020;
				float scaleRate = (baseWidth - inset * 2.0f + 0.0f) / baseWidth;
				Matrix matrix = new Matrix();
				matrix.reset();
				matrix.postScale(scaleRate, scaleRate);
				matrix.postTranslate(inset, inset);
				
                ArrayList pts = new ArrayList<Point>();
                
                for (int i = 0; i < path.points.size(); i++) {
					pts.add(FloatPoint.mapPoint(path.points.get(i), matrix));
                }
                
                // The centroid and origin come from the mapped points, so the border is built in
                // the same inset space as the points.
                Point center = BatteryUtils.centroid(pts);
                Point origin = FloatPoint.mapPoint(path.origin, matrix);
                Path innerPath = BatteryUtils.buildInsetPath(pts, center, origin, width, color);
		        // The layer's own transform (its prepare scale) is applied to a copy. The result
		        // is stored on the layer, so later drawLayer and createView calls use the new
		        // border.
		        path.path = new Path(innerPath);
				
		        path.path.transform(path.transform);

                paths[j] = path.path;
			} else {
				// Null slots keep the result index-aligned with layers.
				paths[j] = null;
			}
		}
        return paths;
	}
}
