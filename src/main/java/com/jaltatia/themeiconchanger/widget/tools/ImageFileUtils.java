package com.jaltatia.themeiconchanger.widget.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jaltatia.themeiconchanger.tools.FileHelper;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.exception.SDCardFullException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saving collage images and cache files; the saving and media-library work itself is done by
 * ImageFile. Save types follow SettingUtil: 0 is jpg, 1 is png.
 */
public class ImageFileUtils {

    /**
     * Saves the bitmap as rootPath + fileName with the extension of the save type (0 jpg, 1 png)
     * and adds it to the media library.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, String rootPath, String fileName, int saveType)
            throws OtherException, SDCardFullException, IOException {
        // Quality is fixed at 100; for png the compressor ignores it.
        return ImageFile.saveImage(context, bitmap, rootPath, fileName, toFormat(saveType), 100);
    }

    /**
     * Saves with the save type chosen in the settings.
     */
    public static Uri saveImageByDefaultType(Context context, Bitmap bitmap, String rootPath, String fileName, int quality)
            throws OtherException, SDCardFullException, IOException {
        int saveType = SettingUtil.getSaveType();
        // Only png gets the alpha check; jpg has no alpha channel.
        if (saveType == SettingUtil.SAVE_TYPE_PNG) {
            updateHasAlpha(bitmap);
        }
        return ImageFile.saveImage(context, bitmap, rootPath, fileName, toFormat(saveType), quality);
    }

    /**
     * Writes the bitmap to exactly directory + fileName (no extension added, no media scan), the
     * path ImageFile.searchInCache reads back.
     */
    public static void cacheImage(Context context, Bitmap bitmap, String directory, String fileName,
                                  Bitmap.CompressFormat format, int quality)
            throws OtherException, SDCardFullException, IOException {
        // Checked up front so a full card is reported as SDCardFullException.
        if (FileHelper.isSdcardFull()) {
            throw new SDCardFullException();
        }
        // The name is appended directly, so directory must end with a separator: "/a/b/" +
        // "x.jpg".
        new File(directory).mkdirs();
        File file = new File(directory + fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // A false from compress is raised as OtherException.
            if (!bitmap.compress(format, quality, fos)) {
                throw new OtherException();
            }
        }
    }

    /**
     * Adds the file to the media library; the type is taken from its extension.
     */
    public static void fileScan(Context context, String filePath) {
        // Case-insensitive, so "A.PNG" counts as png; every other extension is treated as jpg.
        int type = filePath.toLowerCase().endsWith(".png") ? ImageFile.TYPE_PNG : ImageFile.TYPE_JPG;
        ImageFile.fileScan(context, filePath, type);
    }

    /**
     * Marks the bitmap as having alpha only when some pixel is not fully opaque, so a png of an
     * opaque image is written without an alpha channel.
     */
    public static void updateHasAlpha(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        boolean hasAlpha = false;
        // Stops at the first row with a pixel that is not fully opaque. Reading one row at a time
        // means the whole image is never copied.
        for (int y = 0; y < height && !hasAlpha; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                // The unsigned shift gives the alpha byte as 0 to 255; a signed shift would turn
                // opaque pixels into -1.
                if ((pixel >>> 24) != 0xFF) {
                    hasAlpha = true;
                    break;
                }
            }
        }
        bitmap.setHasAlpha(hasAlpha);
    }

    /** Save type (0 jpg, 1 png) to the CompressFormat ordinal ImageFile takes. */
    private static int toFormat(int saveType) {
        return saveType == SettingUtil.SAVE_TYPE_PNG
                ? Bitmap.CompressFormat.PNG.ordinal() : Bitmap.CompressFormat.JPEG.ordinal();
    }
}
