/*
 * install writes one solid-colour 48x48 PNG per file and keeps the array in a static field. It
 * then registers a Robolectric input-stream supplier for each content Uri and finally attaches
 * this provider under the media authority. query builds its rows from that static array, so
 * install must run before any query. uri(i) ties the two together: index i becomes the same id in
 * the Uri and in the _ID column.
 */
package com.jaltatia.themeiconchanger;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/**
 * The device's media store for tests: a query lists the given PNG images (row i has id i + 1),
 * whatever its selection, or only one for a thumbnail query by image id; each image's content Uri
 * reads the file.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Shared between the static install and the provider instance that Robolectric creates. It is
     * null until install runs.
     */
    private static File[] images;

    /** Writes a PNG of one colour at each path and lists them in the media store. */
    public static void install(File[] files, int... colours) throws IOException {
        // The caller's array is kept by reference, so later changes to it show up in query
        // results.
        images = files;
        for (int i = 0; i < files.length; i++) {
            files[i].getParentFile().mkdirs();
            Bitmap png = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            // colours needs at least as many entries as files: index i pairs one file with one
            // colour.
            png.eraseColor(colours[i]);
            try (OutputStream out = new FileOutputStream(files[i])) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Copied into an effectively final local so the lambda can capture it; the changing
            // loop index cannot be captured.
            File file = files[i];
            // The supplier opens a new stream on every read, so the same Uri can be read many
            // times. An IOException is rethrown wrapped in UncheckedIOException.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri(i), () -> {
                try {
                    return new FileInputStream(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
        // Registered only after every file exists, so queries under MediaStore.AUTHORITY reach
        // this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    public static Uri uri(int i) {
        return Uri.parse("content://media/external/images/media/" + (i + 1));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The columns follow the caller's projection, in its order.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < images.length; i++) {
            // A selection that mentions image_id keeps only the row whose id equals the first
            // argument. For args {"2"}, only i = 1 is emitted. Any other selection, or none,
            // returns every image.
            if (selection != null && selection.contains("image_id") && !args[0].equals(String.valueOf(i + 1))) {
                continue;
            }
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : projection) {
                switch (column) {
                    case MediaStore.MediaColumns._ID: row.add(i + 1); break;
                    case MediaStore.MediaColumns.DATA: row.add(images[i].getPath()); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: row.add(images[i].getName()); break;
                    case MediaStore.MediaColumns.MIME_TYPE: row.add("image/png"); break;
                    // Width and height are both 48, matching the bitmaps that install writes. Any
                    // column not listed here gets 1.
                    case MediaStore.MediaColumns.WIDTH: case MediaStore.MediaColumns.HEIGHT: row.add(48); break;
                    default: row.add(1);
                }
            }
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
