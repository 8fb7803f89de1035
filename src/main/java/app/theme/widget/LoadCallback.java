package app.theme.widget;

/**
 * Progress of getting a theme package ready: onStart when a download begins, onSuccess with the
 * local path of the package once it is usable, onFailure when it cannot be had.
 */
public interface LoadCallback {
    void onStart();

    void onSuccess(String path);

    /**
     * No reason is passed, so a caller learns only that it failed.
     */
    void onFailure();
}
