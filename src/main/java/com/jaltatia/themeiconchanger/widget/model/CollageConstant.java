/*
 * Shared constants for the collage editor: fixed widths and border sizes, colour palettes stored
 * as packed ARGB ints, paired text-size steps, small integer codes and two exchange modes.
 */
package com.jaltatia.themeiconchanger.widget.model;

import android.graphics.Color;

import com.jaltatia.themeiconchanger.R;

public class CollageConstant {

    public static final String COLLAGE_ASSET_PATH = "collage/";

    /**
     * These are compile-time constants, so Java copies their values into every class that uses
     * them, and those classes must be rebuilt after a change.
     */
    public static final int COLLAGE_WIDTH = 1080;
    public static final int COLLAGE34_WIDTH = 1440;
    public static final int COLLAGE_CLASSIC_WIDTH = 1020;
    /**
     * the width of item show border
     */
    public static final int ITEM_SHADOW_WIDTH = 10;
    /**
     * the width of button in view's border
     */
    public static final float SCALE_BUTTON_WIDTH = 90;


    public static final int BG_DEFAULT_COLOR = Color.WHITE;

    /**
     * color to pick image background
     */
    public static final int[] BG_COLOR = {-16711936, -1, -67095, -136220, -1645060, -2167297, -4857888, -2495260,
            -924476, -732206, -542779, -5845018, -3161896, -1461083, -1460352, -1463605, -14869219};

    // for txt color
    public static final int[] BG_COLOR_TEXT_DECORATION = {-1, -9342607, -5660039, -8889013, -9214585, -15721152,
            -15983559, -11032659, -4494827, -4694422, -9685176, -12621431, -8229229, -10732501, -10665162, -9879217,
            -3026479, -6592477, -5865365, -4335409, -2041662, -3099982};

    // mask image color for image border
    public static final int[] BG_COLOR_MASK_IMG = {-1, -9342607, -5660039, -8889013, -9214585, -15721152, -15983559,
            -11032659, -4494827, -4694422, -9685176, -12621431, -8229229, -10732501, -10665162, -9879217, -1};

    /**
     * Indexed together with TEXT_SIZE_IMG: step i scales text by TEXT_SIZE_SCALE[i] and shows
     * drawable i. Both arrays must keep the same length, five now; index 3 is the unscaled size
     * 1.0.
     */
    public final static float[] TEXT_SIZE_SCALE = {0.6F, 0.72F, 0.88F, 1.0F, 1.2F};
    public final static int[] TEXT_SIZE_IMG = {R.drawable.collage_text_size_1, R.drawable.collage_text_size_2,
            R.drawable.collage_text_size_3, R.drawable.collage_text_size_4, R.drawable.collage_text_size_5};

    /**
     * Distinct integer codes 2 through 9; nothing in this class checks them, so keep any new code
     * unique.
     */
    public final static int REQUEST_SAVE_SHARE = 2;
    public final static int SAVE_IMAGE = 3;
    public final static int IMAGE_PICKER = 4;
    public final static int HIDE_HIGHLIGHT = 5;
    public final static int OPEN_SUCCESS = 6;
    public final static int OPEN_FAIL = 7;
    public final static int TEMPLATE_FREE_FILTER_APPLY = 8;
    public final static int TEMPLATE_FREE_IMAGE_OPEN = 9;


    /**
     * Packed ARGB with alpha 0xFF, so the colour is fully opaque.
     */
    public static final int BLUR_CONSTANT_COLOR = 0xFF00FF00;


    /**
     * The two exchange modes are 0 and 1, and code comparing against them needs the values to stay
     * distinct.
     */
    public static final int EXCHANGE_BITMAP = 0;
    public static final int EXCHANGE_TEMPLATE = 1;

}
