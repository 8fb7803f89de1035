package com.jaltatia.themeiconchanger.widget.tools;

import android.view.MotionEvent;

/**
 * PwMotion for multi-touch events: the pointer index is masked off the action, and a further
 * finger going down or up counts as the down or up of the two-finger gesture it starts or ends.
 */
public class PwMotionHigh extends PwMotion {

    @Override
    public int getAction() {
        // The masked action has the pointer index bits removed.
        int action = event.getActionMasked();
        switch (action) {
            // A further finger down restarts the gesture as a down with more pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                return MotionEvent.ACTION_DOWN;
            case MotionEvent.ACTION_POINTER_UP:
                return MotionEvent.ACTION_UP;
            default:
                return action;
        }
    }
}
