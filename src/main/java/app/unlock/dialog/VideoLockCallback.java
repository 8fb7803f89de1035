package app.unlock.dialog;

/**
 * What a VideoLockDialog's buttons act for: the screen that asked for the unlock.
 */
public interface VideoLockCallback {
}
