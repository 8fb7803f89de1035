/*
 * Single no-argument callback for code that reacts to a flip.
 */
package app.collage.picker;

public interface OnFlipListener {
    void onFlip();
}
