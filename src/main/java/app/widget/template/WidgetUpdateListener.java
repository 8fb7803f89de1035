package app.widget.template;

/**
 * Told by HomeTemplatesListView how many templates it holds once a load has finished.
 */
public interface WidgetUpdateListener {
    /**
     * count is the number of templates held after the load, and may be zero.
     */
    void onLoaded(int count);
}
