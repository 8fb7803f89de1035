package com.jaltatia.themeiconchanger.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import com.jaltatia.themeiconchanger.widget.tools.ImageFile;
import com.jaltatia.themeiconchanger.widget.tools.RotateOrFlipType;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap helpers: snapshots of views for widgets, crops and scales for wallpapers, decoding
 * from assets and files, rotation and saving.
 */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * Lays the view out at exactly width x height and draws it into a bitmap of that size. A
     * positive radius rounds the corners of the result.
     */
    public static Bitmap convertViewToBitmap(View view, int width, int height, float radius) {
        // At scale 1 the bitmap is exactly width x height.
        Bitmap bitmap = drawView(view, width, height, 1f);
        if (radius <= 0f) {
            return bitmap;
        }
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle equals the bitmap size, so CLAMP never has to extend the image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // The square source is recycled, so callers must use only the returned bitmap.
        bitmap.recycle();
        return rounded;
    }

    /**
     * Same as convertViewToBitmap with square corners.
     */
    public static Bitmap renderToBitmap(View view, int width, int height) {
        return convertViewToBitmap(view, width, height, 0f);
    }

    public static Bitmap convertViewToBitmapScale(View view, int width, int height) {
        return convertViewToBitmapScale(view, width, height, 1f);
    }

    /**
     * Lays the view out at width x height and draws it scaled by scale, so the bitmap is
     * (width * scale) x (height * scale); a smaller scale keeps the bitmap small enough for
     * RemoteViews.
     */
    public static Bitmap convertViewToBitmapScale(View view, int width, int height, float scale) {
        return drawView(view, width, height, scale);
    }

    private static Bitmap drawView(View view, int width, int height, float scale) {
        // EXACTLY forces this size whatever the view's own layout params ask for.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        // Rounding, e.g. 300 at scale 0.5 gives 150. The floor of 1 keeps a tiny scale from asking
        // createBitmap for a zero size, which it rejects.
        int bitmapWidth = Math.max(1, Math.round(width * scale));
        int bitmapHeight = Math.max(1, Math.round(height * scale));
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The view draws at its layout size, and the canvas scale shrinks that into the smaller
        // bitmap.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Cuts the rectangle (x, y, width, height) out of the bitmap and scales it by scale.
     */
    public static Bitmap bitmapCenterCrop(Bitmap bitmap, int x, int y, int width, int height, float scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The rectangle must lie inside the bitmap or createBitmap throws. The result is width *
        // scale by height * scale.
        return Bitmap.createBitmap(bitmap, x, y, width, height, matrix, true);
    }

    /**
     * bitmapCenterCrop with the scale first and the bitmap last.
     */
    public static Bitmap cropAndScale(float scale, int x, int y, int width, int height, Bitmap bitmap) {
        return bitmapCenterCrop(bitmap, x, y, width, height, scale);
    }

    /**
     * Renders the drawable at its intrinsic size (or its bitmap, for a BitmapDrawable). A null
     * drawable, or one without an intrinsic size, gives null.
     */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap, shared with it, so recycling the result also empties
        // the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables without a size report -1 here (a ColorDrawable, for one), which gives null.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Fills a reqWidth x reqHeight area with the pattern repeated at its own size. The result is
     * capped at maxTextureSize on its longer side (the area is shrunk proportionally, so fewer
     * tiles fit); the image view showing it scales it back up.
     */
    public static Bitmap generateBitmapByRepeatedPattern(int reqWidth, int reqHeight, Bitmap pattern, int maxTextureSize) {
        if (pattern == null || reqWidth <= 0 || reqHeight <= 0) {
            return null;
        }
        // Never enlarges. E.g. 1080x2400 with a max of 2048: ratio 0.853, so 922x2048. A
        // maxTextureSize of zero or less gives a 1x1 bitmap.
        float ratio = Math.min(1f, maxTextureSize / (float) Math.max(reqWidth, reqHeight));
        int width = Math.max(1, Math.round(reqWidth * ratio));
        int height = Math.max(1, Math.round(reqHeight * ratio));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // Tiles start at the origin at the pattern's own pixel size; they are not scaled by ratio.
        paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        canvas.drawRect(0, 0, width, height, paint);
        return bitmap;
    }

    public static Bitmap getBitmapCopy(Bitmap bitmap, boolean mutable) {
        return ImageFile.getBitmapCopy(bitmap, mutable);
    }

    /**
     * Decodes an image from the app's assets; null when it is missing or cannot be decoded.
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        AssetManager assets = context.getAssets();
        try (InputStream is = assets.open(path)) {
            return BitmapFactory.decodeStream(is);
        } catch (IOException | OutOfMemoryError e) {
            LogHelper.e(TAG, "getBitmapFromAssets " + path + ": " + e);
            return null;
        }
    }

    /**
     * Decodes an image file; null when it is missing or cannot be decoded.
     */
    public static Bitmap getBitmapFromSdcard(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            LogHelper.e(TAG, "getBitmapFromSdcard " + path + ": " + e);
            return null;
        }
    }

    /**
     * Decodes the image at uri subsampled to about maxLength x shortLength.
     */
    public static Bitmap getBitmapSample(Context context, Uri uri, int maxLength, int shortLength)
            throws FileNotFoundException, OutOfMemoryError {
        return ImageFile.getBitmapSample(context, uri, maxLength, shortLength);
    }

    /**
     * Scales the bitmap down, keeping its proportions, so it fits in maxWidth x maxHeight. A
     * bitmap that already fits is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // E.g. 4000x3000 into 1080x1920: scale min(0.27, 0.64) = 0.27, giving 1080x810.
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        if (scale >= 1f) {
            // Returns the same instance, not a copy; recycling the result recycles the input.
            return bitmap;
        }
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Rotates the bitmap clockwise by degrees.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, negative ones included, returns the input itself. Negative degrees
        // turn counter-clockwise.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // A 90 or 270 turn swaps the width and height of the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Rotates the bitmap by a quarter turn or mirrors it; with recycleSource the input is recycled
     * once the new bitmap exists.
     */
    public static Bitmap rotateOrFlipImage(RotateOrFlipType type, Bitmap bitmap, boolean recycleSource) {
        Matrix matrix = new Matrix();
        switch (type) {
            case ROTATE_LEFT:
                matrix.setRotate(-90);
                break;
            case ROTATE_RIGHT:
                matrix.setRotate(90);
                break;
            case FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            default:
                // An unknown type returns the input untouched and does not recycle it, even with
                // recycleSource.
                return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can hand back the source itself when nothing changes; recycling it then
        // would destroy the result.
        if (recycleSource && result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * The clockwise rotation recorded in the image file's EXIF data (0, 90, 180 or 270); 0 when
     * there is none or the file cannot be read. A "file://" URI is read as its path.
     */
    public static int getBitmapDegree(String path) {
        if (path == null) {
            return 0;
        }
        if (path.startsWith("file://")) {
            path = Uri.parse(path).getPath();
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            // Mirrored orientations fall to the default and report 0; only pure rotations count.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Writes the bitmap to the content uri; false when the stream cannot be opened or written.
     */
    public static boolean saveBitmap(Context context, Uri uri, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        // try-with-resources closes the stream on every path. openOutputStream may give null when
        // the provider cannot open the uri.
        try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
            if (os == null) {
                return false;
            }
            // False when compression fails. quality has no effect for lossless formats such as
            // PNG.
            return bitmap.compress(format, quality, os);
        } catch (Exception e) {
            LogHelper.e(TAG, "saveBitmap " + uri + ": " + e);
            return false;
        }
    }
}
