/*
 * Callbacks for show, hide and refresh events.
 */
package app.collage.picker;

public interface StateListener
{
    void onShow();
    void onHide();
    void onRefresh();
}
