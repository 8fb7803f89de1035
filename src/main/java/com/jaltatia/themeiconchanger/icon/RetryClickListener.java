package com.jaltatia.themeiconchanger.icon;

import com.jaltatia.themeiconchanger.tools.SoftKeyboardMonitor;

/**
 * Keyboard listener of MIAppSelectDialog: the search field shows its cursor only while the soft
 * keyboard is up.
 */
public final class RetryClickListener implements SoftKeyboardMonitor.OnSoftKeyboardChangeListener {
    private final MIAppSelectDialog dialog;

    public RetryClickListener(MIAppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyboardShow(int keyboardHeight) {
        // Only whether the keyboard is up matters here; its height is not used.
        dialog.mEditText.setCursorVisible(true);
    }

    @Override
    public void keyboardHide() {
        dialog.mEditText.setCursorVisible(false);
    }
}
