package app.layout;

/**
 * A width and height pair with a kind value saying what the size belongs to.
 */
public final class SizeSpec {
    public final int width;
    public final int height;
    public final int kind;

    /**
     * No checks: width, height and kind are stored exactly as given.
     */
    public SizeSpec(int width, int height, int kind) {
        this.width = width;
        this.height = height;
        this.kind = kind;
    }
}
