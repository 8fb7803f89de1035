/*
 * Click listener that calls onDebouncingClick only when the same view has not passed a click
 * within the last 1000 ms.
 */
package com.jaltatia.themeiconchanger.sub;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class OnDebouncingClickListener implements View.OnClickListener {
    private long mDuration = 1000;

    private boolean isValid(@NonNull View view, long durationMillis){
        // The view's hash code, as text, is the key, so listeners on one view share a window.
        return DebouncingUtils.isValid(String.valueOf(view.hashCode()), durationMillis);
    }

    @Override
    public final void onClick(View v) {
        if(isValid(v, mDuration))
            onDebouncingClick(v);
    }

    public abstract void onDebouncingClick(View v);
}
