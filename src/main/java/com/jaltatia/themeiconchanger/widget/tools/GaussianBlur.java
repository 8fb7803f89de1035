package com.jaltatia.themeiconchanger.widget.tools;

import android.graphics.Bitmap;

import app.common.ImageUtils;

/**
 * Soft blur of a whole bitmap, used as a collage background: two box-blur passes along each axis
 * approximate a Gaussian blur.
 */
public final class GaussianBlur {

    private GaussianBlur() {
    }

    /**
     * A new bitmap with the source blurred by the given radius in pixels. An alpha of 0 to 255
     * replaces the alpha of every blurred pixel (255 gives an opaque result); any other value
     * keeps the blurred alpha. The source must be at least 2 pixels on each side.
     */
    public static Bitmap gaussianBlurFilter(Bitmap source, int alpha, float radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        // Two full-size int arrays, so a 1000 x 1000 source needs about 8 MB here.
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // ImageUtils keeps the alpha override in a static field; it is set for this blur and put
        // back afterwards so other users of the helpers are not affected.
        int savedAlpha = ImageUtils.overrideAlpha;
        ImageUtils.overrideAlpha = alpha;
        try {
            // Each call writes its result transposed, so every pair of calls blurs both axes and
            // leaves the pixels back in their original order.
            for (int i = 0; i < 2; i++) {
                ImageUtils.boxBlurHorizontal(pixels, buffer, width, height, radius);
                ImageUtils.boxBlurHorizontal(buffer, pixels, height, width, radius);
            }
            ImageUtils.boxBlurVertical(pixels, buffer, width, height, radius);
            ImageUtils.boxBlurVertical(buffer, pixels, height, width, radius);
        } finally {
            ImageUtils.overrideAlpha = savedAlpha;
        }
        // Always ARGB_8888, whatever the source's config, since the pixels are held as 32-bit ARGB
        // ints.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }
}
