package app.collage.ui;

/**
 * Builds a new, empty instance of the type it was made for.
 */
public interface LocaleCompat {
    /**
     * A fresh object on every call, so callers can fill it without sharing state.
     */
    Object newInstance();
}
