/*
 * Loads a bitmap from the app's assets by file name. It returns null for a null context, a null or
 * empty name, or a file that cannot be opened.
 */
package app.widget.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapAssets {

    public static final int defaultCode;

    static {
        defaultCode = 0;
        new SparseArray();
    }

    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        if (context != null) {
            if (fileName != null) {
                if (fileName.length() == 0) {
                    return null;
                }
                InputStream inputStream = null;
                try {
                    inputStream = context.getAssets().open(fileName);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                // BitmapFactory.decodeStream gives null when the data is not a decodable image.
                return BitmapFactory.decodeStream(inputStream);
            }
        }
        return null;
    }
}
