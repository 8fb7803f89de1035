package app.callback3;

/**
 * Receiver of the wallpaper category request's answer (ThemeFragment with a ThemeFragmentState
 * owner): loadCategories gets the response's data, and onLoadStart is called once the request is
 * done, whatever its result, so the loading view goes away.
 */
public interface ViewCallback {
    void loadCategories(String result);

    /**
     * Called once the request finishes, on success and failure alike.
     */
    void onLoadStart();
}
