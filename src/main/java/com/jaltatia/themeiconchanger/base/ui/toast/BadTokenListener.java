/*
 * Single-method callback that receives the affected Toast when a bad token is caught.
 */
package com.jaltatia.themeiconchanger.base.ui.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface BadTokenListener {
    void onBadTokenCaught(@NonNull Toast toast);
}
