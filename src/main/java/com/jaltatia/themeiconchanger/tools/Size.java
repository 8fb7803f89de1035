/*
 * Holds a pixel width and height that cannot change after construction. toString prints them as
 * width x height, so new Size(1080, 1920) gives 1080x1920.
 */
package com.jaltatia.themeiconchanger.tools;

/**
 * An immutable width and height in pixels.
 */
public final class Size {
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
