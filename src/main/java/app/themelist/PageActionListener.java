/*
 * Callback pair that signals when a page's loading starts and when it ends.
 */
package app.themelist;

public interface PageActionListener {
    void onLoadStart();

    void onLoadEnd();
}
