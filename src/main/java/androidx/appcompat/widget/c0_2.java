package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Bitmap loading and zip extracting helpers of the app.
 */
public final class c0_2 {

    private c0_2() {
    }

    /**
     * The pixel size of the image file at path, read from its header without decoding the pixels.
     * With rotated set, an EXIF orientation of 90 or 270 degrees swaps width and height. A file
     * that cannot be read gives 0x0.
     */
    public static imaging.ImageSize n(String path, boolean rotated) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled; no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A failed decode leaves -1 in both; clamping gives 0x0 for unreadable files.
        int width = Math.max(options.outWidth, 0);
        int height = Math.max(options.outHeight, 0);
        if (rotated) {
            try {
                int orientation = new android.media.ExifInterface(path).getAttributeInt(
                        android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_NORMAL);
                if (orientation == android.media.ExifInterface.ORIENTATION_ROTATE_90
                        || orientation == android.media.ExifInterface.ORIENTATION_ROTATE_270) {
                    return new imaging.ImageSize(height, width, 3);
                }
            } catch (IOException e) {
                // No EXIF data: the size stays as decoded.
            }
        }
        return new imaging.ImageSize(width, height, 3);
    }

    /**
     * Decodes the file at path no larger than needed: its area is brought down to reqArea pixels
     * and each side within maxWidth x maxHeight (a max of zero or less means no cap), keeping the
     * aspect ratio. Returns null when the file cannot be decoded.
     */
    public static Bitmap k(int reqArea, int maxWidth, int maxHeight, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // The bounds pass failed, for example on a missing file or one that is not an image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // Example: 4000x3000 with reqArea 3000000 gives outer 0.5 (2000x1500). A maxWidth of 1000
        // then gives inner 0.5, for a scale of 0.25 (1000x750).
        float scale = fitScale(bounds.outWidth, bounds.outHeight, reqArea, maxWidth, maxHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder only subsamples by powers of two, so scaleTo resizes the result to the exact
        // target.
        options.inSampleSize = sampleSize(scale);
        return scaleTo(BitmapFactory.decodeFile(path, options), bounds.outWidth, bounds.outHeight, scale);
    }

    /**
     * Same as k for an image behind a content Uri.
     */
    public static Bitmap l(int reqArea, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The stream is opened a second time below, because the bounds pass has consumed this one.
        try (InputStream in = MyIconBaseApplication.getInstance().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        float scale = fitScale(bounds.outWidth, bounds.outHeight, reqArea, maxWidth, maxHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(scale);
        Bitmap decoded;
        try (InputStream in = MyIconBaseApplication.getInstance().getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        return scaleTo(decoded, bounds.outWidth, bounds.outHeight, scale);
    }

    /**
     * The factor, at most 1, that brings width x height within reqArea pixels and within the
     * max sides.
     */
    private static float fitScale(int width, int height, int reqArea, int maxWidth, int maxHeight) {
        float outer = 1f;
        // The long product avoids int overflow: 50000 x 50000 = 2.5e9, which is above
        // Integer.MAX_VALUE.
        if (reqArea > 0 && (long) width * height > reqArea) {
            outer = (float) Math.sqrt(1.0 * reqArea / ((long) width * height));
        }
        float scaledWidth = width * outer;
        float scaledHeight = height * outer;
        float inner = 1f;
        if (maxWidth > 0) {
            // The caps are measured against the area-scaled sides, so they limit the final size.
            inner = Math.min(inner, maxWidth / scaledWidth);
        }
        if (maxHeight > 0) {
            inner = Math.min(inner, maxHeight / scaledHeight);
        }
        // Never above 1, so images are only shrunk, never enlarged.
        return outer * inner;
    }

    /**
     * The largest power of two the decoder may skip by without going below the wanted scale.
     */
    private static int sampleSize(float scale) {
        int sample = 1;
        // Example: scale 0.3 gives sample 2 (0.6 <= 1, 1.2 > 1). The half-size decode is then
        // scaled down to 0.3.
        while (scale * sample * 2 <= 1f) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap scaleTo(Bitmap decoded, int width, int height, float scale) {
        if (decoded == null) {
            return null;
        }
        // Rounded and at least 1, so a tiny scale never asks for a 0-pixel bitmap.
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        // A bitmap already at the target size is returned as is, without a copy.
        if (decoded.getWidth() == targetWidth && decoded.getHeight() == targetHeight) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        // createScaledBitmap can return its source unchanged; only a separate source is recycled.
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }

    /**
     * Draws the drawable into a bitmap of its intrinsic size (at least 1 x 1). A BitmapDrawable
     * hands back its own bitmap; a null drawable gives null.
     */
    public static Bitmap e(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This bitmap is shared with the drawable, so the caller must not recycle it.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which is clamped to 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Extracts the zip archive behind a content Uri into outputDir.
     */
    public static void r(Context context, Uri uri, String outputDir) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; that is turned into an IOException.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            unzip(in, outputDir);
        }
    }

    /**
     * Extracts the zip archive in file into outputDir.
     */
    public static void s(File file, String outputDir) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            unzip(in, outputDir);
        }
    }

    /**
     * Writes every entry under outputDir, creating folders as needed. An entry whose path would
     * resolve outside outputDir (such as "../x") stops the extraction with an IOException.
     */
    private static void unzip(InputStream in, String outputDir) throws IOException {
        File base = new File(outputDir);
        // The trailing separator stops a sibling folder such as "out2" from passing the prefix
        // test for "out".
        String basePath = base.getCanonicalPath() + File.separator;
        base.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(base, entry.getName());
                // The canonical path resolves ".." and symbolic links before the comparison.
                if (!out.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                // An entry may come before its folder entry, or have none, so parents are created
                // here.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // An existing file at this path is overwritten.
                try (OutputStream os = new FileOutputStream(out)) {
                    int read;
                    // read returns -1 at the end of the current entry, not of the whole archive.
                    while ((read = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
