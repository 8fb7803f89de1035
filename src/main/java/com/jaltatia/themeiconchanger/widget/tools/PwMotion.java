package com.jaltatia.themeiconchanger.widget.tools;

import android.view.MotionEvent;

/**
 * Wraps the MotionEvent being handled so the collage touch code reads one action per gesture
 * step and the pointer positions through one object that is reused for every event.
 */
public abstract class PwMotion {

    /**
     * Every getter reads this event, so setEvent must come first; a null event makes the getters
     * throw NullPointerException.
     */
    protected MotionEvent event;

    public void setEvent(MotionEvent event) {
        this.event = event;
    }

    /**
     * ACTION_DOWN, ACTION_MOVE, ACTION_UP or ACTION_CANCEL for the current step of the gesture.
     */
    public abstract int getAction();

    public int getPointerCount() {
        return event.getPointerCount();
    }

    /**
     * These read pointer index 0 in view coordinates; getRawX and getRawY are in screen
     * coordinates.
     */
    public float getX() {
        return event.getX();
    }

    public float getY() {
        return event.getY();
    }

    /**
     * pointerIndex must be from 0 to getPointerCount() - 1.
     */
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }

    public float getRawX() {
        return event.getRawX();
    }

    public float getRawY() {
        return event.getRawY();
    }
}
