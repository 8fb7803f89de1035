/*
 * Declares a callback with one method that takes no arguments and returns nothing.
 */
package app.callback;

public interface VoidCallback {
    void invoke();
}
