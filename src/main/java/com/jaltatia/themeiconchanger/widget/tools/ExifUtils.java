/*
 * Moves EXIF metadata between an ExifInfo and an image file on disk, and converts between EXIF
 * orientation codes and clockwise degrees. saveExifToFile copies the info's string fields into the
 * file in one save; getImageOrientation turns the info's orientation code into 0, 90, 180 or 270;
 * setExifOrientation goes the other way for a file. Only saveExifToFile passes an IOException to
 * its caller; setExifOrientation prints it and returns.
 */
package com.jaltatia.themeiconchanger.widget.tools;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Reads and writes the EXIF fields kept in ExifInfo.
 */
public final class ExifUtils {

    private ExifUtils() {
    }

    /**
     * Writes every non-empty field of the info into the file's EXIF block.
     */
    public static void saveExifToFile(String filePath, ExifInfo exifInfo) throws IOException {
        // A missing path or info does nothing: no file is opened and nothing is thrown.
        if (TextUtils.isEmpty(filePath) || exifInfo == null) {
            return;
        }
        ExifInterface exif = new ExifInterface(filePath);
        // Empty fields are skipped rather than written, so a tag already in the file is kept, not
        // cleared, when the info lacks it.
        setIfPresent(exif, ExifInterface.TAG_IMAGE_WIDTH, exifInfo.imageWidth);
        setIfPresent(exif, ExifInterface.TAG_IMAGE_LENGTH, exifInfo.imageLength);
        setIfPresent(exif, ExifInterface.TAG_ORIENTATION, exifInfo.orientation);
        setIfPresent(exif, ExifInterface.TAG_GPS_LATITUDE_REF, exifInfo.latitudeRef);
        setIfPresent(exif, ExifInterface.TAG_GPS_LATITUDE, exifInfo.latitude);
        setIfPresent(exif, ExifInterface.TAG_GPS_LONGITUDE_REF, exifInfo.longitudeRef);
        setIfPresent(exif, ExifInterface.TAG_GPS_LONGITUDE, exifInfo.longitude);
        setIfPresent(exif, ExifInterface.TAG_MAKE, exifInfo.make);
        setIfPresent(exif, ExifInterface.TAG_MODEL, exifInfo.model);
        setIfPresent(exif, ExifInterface.TAG_EXPOSURE_TIME, exifInfo.exposureTime);
        setIfPresent(exif, ExifInterface.TAG_F_NUMBER, exifInfo.apertrue);
        setIfPresent(exif, ExifInterface.TAG_ISO_SPEED_RATINGS, exifInfo.iso);
        setIfPresent(exif, ExifInterface.TAG_DATETIME, exifInfo.datetime);
        setIfPresent(exif, ExifInterface.TAG_WHITE_BALANCE, exifInfo.whiteBalance);
        setIfPresent(exif, ExifInterface.TAG_FLASH, exifInfo.flash);
        // The setAttribute calls only change the loaded copy; nothing reaches the file until this
        // single save.
        exif.saveAttributes();
    }

    private static void setIfPresent(ExifInterface exif, String tag, String value) {
        if (!TextUtils.isEmpty(value)) {
            exif.setAttribute(tag, value);
        }
    }

    /**
     * The clockwise rotation in degrees the info's EXIF orientation asks for; 0 when the
     * orientation is missing, unreadable or not a plain rotation.
     */
    public static int getImageOrientation(ExifInfo exifInfo) {
        if (exifInfo == null || TextUtils.isEmpty(exifInfo.orientation)) {
            return 0;
        }
        int orientation;
        try {
            // Surrounding spaces are trimmed first, so " 6 " reads as 6; any other non-numeric
            // text counts as no rotation.
            orientation = Integer.parseInt(exifInfo.orientation.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        // Only the three pure rotations map to degrees, e.g. code 6 gives 90; normal and the
        // mirrored or transposed codes fall to 0.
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
    }

    /**
     * Stores a rotation of 0, 90, 180 or 270 degrees as the file's EXIF orientation; other angles
     * are stored as normal. A file that cannot be written is left as it is.
     */
    public static void setExifOrientation(String filePath, int degrees) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        int orientation;
        // The double modulo brings any angle into 0 to 359 so negatives work: -90 % 360 is -90,
        // plus 360 is 270, stored as rotate 270; 450 gives 90.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                orientation = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                orientation = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                orientation = ExifInterface.ORIENTATION_ROTATE_270;
                break;
            default:
                orientation = ExifInterface.ORIENTATION_NORMAL;
                break;
        }
        try {
            ExifInterface exif = new ExifInterface(filePath);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
