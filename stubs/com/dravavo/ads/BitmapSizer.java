/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Memory weight of a bitmap for the drawable cache.
 */
package com.dravavo.ads;

import android.graphics.Bitmap;

final class BitmapSizer {
    private BitmapSizer() {
    }

    static int getSize(Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
