package com.jaltatia.themeiconchanger.widget.tools;

import android.content.Context;
import android.net.Uri;

/**
 * Rotation look-ups for images opened from a content or file uri.
 */
public final class QueryImage {

    private QueryImage() {
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that shows the image upright: the
     * media store's orientation, or the file's EXIF orientation when the media store has none.
     * When the caller does not want the image rotated, this is 0.
     */
    public static int getImageRotationAngleFromMedia2(Context context, Uri uri, boolean shouldRotate) {
        // No context or no uri gives 0, the same as a caller that turns rotation off.
        if (!shouldRotate || context == null || uri == null) {
            return 0;
        }
        return ImageFile.getImageOrientation(context, uri);
    }
}
