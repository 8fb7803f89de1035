package callbacks;

/**
 * Listener a photo frame list (app.picker2.PhotoFrameAdapter) reports to: it holds the screen
 * that owns the list (a CropPartForWidgetBGActivity), whose preview the adapter updates when a
 * frame is picked.
 */
public final class ImagePickListener {
    /**
     * Set once and held as an Object; it must be the screen that owns the frame list.
     */
    public final Object owner;

    public ImagePickListener(Object owner) {
        this.owner = owner;
    }
}
