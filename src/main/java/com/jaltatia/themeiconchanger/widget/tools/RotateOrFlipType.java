package com.jaltatia.themeiconchanger.widget.tools;

/**
 * The edit applied to one collage photo: a quarter turn either way or a mirror on either axis
 * (BitmapUtils.rotateOrFlipImage).
 */
public enum RotateOrFlipType {
    /**
     * Each value is one edit: the rotations turn by a quarter, the flips mirror without turning.
     */
    ROTATE_LEFT,
    ROTATE_RIGHT,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL
}
