/*
 * Callbacks that KeyboardWatcher calls when it infers that the soft keyboard was shown or hidden.
 */
package app.common;

public interface KeyboardVisibilityListener
{
    void onKeyboardShown();

    void onKeyboardHidden();
}
