package ue;

/**
 * Told when an ad loader lets go of what it holds.
 */
public interface AdLoadCallback {
    /**
     * No arguments are passed; implementations keep their own references to what is released.
     */
    void onRelease();
}
