/*
 * Receives select-mode switches and selected counts against a maximum.
 */
package app.me;

public interface SelectionCallback {
    public void onModeChanged(boolean selectMode);
    public void onRangeChanged(int currentSelectCount, int maxSelectCount);
}
