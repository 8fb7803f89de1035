package constants;

import android.graphics.Color;

/**
 * The 17 background colours of the collage editor and, at the same index, the colour used for
 * stickers and text on that background and the tint laid over a template's background image.
 */
public final class TextConstants {

    /**
     * Background swatches, in the order the editor lays them out (rows of 6, 5 and 6). The pure
     * green entry is not a colour: it stands for the blurred background.
     */
    public static final int[] colors = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF3F51B5, 0xFF9C27B0,
            0xFFE91E63, 0xFF795548, 0xFFFFCDD2, 0xFFC8E6C9, 0xFFBBDEFB, 0xFF00FF00,
    };

    /**
     * Black on light backgrounds, white on dark ones, picked by the background's luminance.
     */
    public static final int[] textColors = new int[colors.length];

    /**
     * Each background colour at half opacity, laid over the background image; the blur entry
     * leaves the image untinted.
     */
    public static final int[] filterColors = new int[colors.length];

    static {
        // colors must be declared before textColors and filterColors, whose lengths come from it.
        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            // Grey 0xFF9E9E9E gives 158/255 ≈ 0.62, so black text. Blue 0xFF2196F3 gives (9.9 +
            // 88.1 + 27.7)/255 ≈ 0.49, so white.
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            textColors[i] = luminance > 0.5 ? Color.BLACK : Color.WHITE;
            // Alpha is set to 0x80 with the colour kept, so 0xFFF44336 becomes 0x80F44336. Only
            // the exact blur entry 0xFF00FF00 becomes transparent.
            filterColors[i] = color == Color.GREEN ? Color.TRANSPARENT : (color & 0x00FFFFFF) | 0x80000000;
        }
    }

    private TextConstants() {
    }
}
