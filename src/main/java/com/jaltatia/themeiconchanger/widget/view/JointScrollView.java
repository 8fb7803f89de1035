/*
 * A scroll view whose interception of touch gestures can be switched off through interceptEnabled.
 * When that flag is false, onInterceptTouchEvent returns false, so touches go to the children
 * instead of being taken for scrolling.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class JointScrollView extends ScrollView {
    public boolean interceptEnabled = true;

    public JointScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean arrowScroll(int i) {
        return super.arrowScroll(i);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return this.interceptEnabled ? super.onInterceptTouchEvent(motionEvent) : false;
    }
}
