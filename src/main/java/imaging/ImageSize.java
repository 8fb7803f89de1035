package imaging;

/**
 * A width and height in pixels, with a kind tag that the callers pass along (the sizes built in
 * the app pass 3).
 */
public final class ImageSize {
    public final int width;
    public final int height;
    public final int kind;

    public ImageSize(int width, int height, int kind) {
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public String toString() {
        // 1080 by 1920 gives "1080x1920"; kind is left out.
        return width + "x" + height;
    }
}
