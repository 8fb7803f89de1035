/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Decodes an image file into a drawable; null when the file is missing or not an image.
 */
package com.dravavo.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dravavo.glittle.request.BaseRequestOptions;

import java.io.File;

final class ImageDecoder {
    private ImageDecoder() {
    }

    static Drawable decode(File file, BaseRequestOptions options) {
        if (file == null || !file.isFile()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
