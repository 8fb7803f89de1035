package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;

import com.jaltatia.themeiconchanger.widget.tools.ImageFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the preview of one PreviewItem off the main thread: downsampled so it is about
 * previewWidth wide, and turned upright. The result is stored in the item's bitmap.
 *
 * <p>ImageSelectionManager stops a load by setting {@link #cancelled}, asking
 * {@link #decodeOptions} to cancel the decode in progress, and cancelling the task.
 */
public class PreviewLoadTask extends AsyncTask<PreviewItem, Void, Bitmap> {
    /** Volatile, so a cancel set on the main thread is seen by the worker between steps. */
    public volatile boolean cancelled = false;
    /** The options of the current (or last) decode; null before the first one. */
    public volatile BitmapFactory.Options decodeOptions;

    private final Context context;
    private final int previewWidth;

    public PreviewLoadTask(Context context, int previewWidth) {
        // Application context, so a task outliving its screen holds no activity.
        this.context = context.getApplicationContext();
        this.previewWidth = previewWidth;
    }

    @Override
    protected Bitmap doInBackground(PreviewItem... items) {
        // A null or empty argument gives no preview and sets nothing.
        if (items == null || items.length == 0 || items[0] == null) {
            return null;
        }
        PreviewItem item = items[0];
        Bitmap bitmap = null;
        // A failed or out-of-memory decode leaves the bitmap null, so the item simply has no
        // preview.
        try {
            bitmap = decode(item.uri);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // A load cancelled while decoding frees its bitmap and leaves item.bitmap unset.
        if (cancelled) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            return null;
        }
        // Set here rather than in onPostExecute, so a caller waiting on get() finds it.
        item.bitmap = bitmap;
        return bitmap;
    }

    private Bitmap decode(Uri uri) throws IOException {
        if (uri == null || cancelled) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Published before the first pass, so a cancel can reach the decode in progress.
        decodeOptions = options;
        // First pass: dimensions only.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // A stream that is not a readable image leaves outWidth at 0 or below.
        if (cancelled || options.outWidth <= 0) {
            return null;
        }
        // A previewWidth of 0 or less decodes at full size. BitmapFactory rounds the sample size
        // down to a power of two, so 7 decodes at 4.
        options.inJustDecodeBounds = false;
        // 4000 px wide with a 540 px preview gives a sample size of 7.
        options.inSampleSize = previewWidth > 0 ? Math.max(1, options.outWidth / previewWidth) : 1;
        Bitmap bitmap;
        // Reopened because the bounds pass consumed the first stream.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null || cancelled) {
            return bitmap;
        }
        int degrees = ImageFile.getImageOrientation(context, uri);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself, so the source is recycled only when a new
        // bitmap was made.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
