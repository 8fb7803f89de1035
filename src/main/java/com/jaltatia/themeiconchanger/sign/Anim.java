/*
 * Base for mask animations drawn by an EnterAnimLayout. Construction registers the animation with
 * the layout and captures the layout's current size. startAnimation marks the layout as running,
 * stamps the start time and invalidates it. Subclasses shape the canvas in handleCanvas from a
 * time value they are given.
 */
package com.jaltatia.themeiconchanger.sign;

import android.graphics.Canvas;

/**
 * 动画基类
 */
public abstract class Anim {
    protected EnterAnimLayout view;

    /*遮罩总宽度*/
    protected float w;

    /*遮罩总高度*/
    protected float h;

    /*总动画播放时间*/
    public float totalPaintTime;

    public Anim(EnterAnimLayout view) {
        // The duration defaults to 1000.
        this(view, 1000);
    }

    public Anim(EnterAnimLayout view, float totalPaintTime) {
        super();
        this.totalPaintTime = totalPaintTime;
        this.view = view;
        view.setAnim(this);
        // Width and height are read once here, so a layout that has not been measured yet gives 0
        // for both.
        w = view.getWidth();
        h = view.getHeight();
    }

    public void startAnimation(long totalPaintTime) {
        this.totalPaintTime = totalPaintTime;
        startAnimation();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Without a layout this does nothing, though the duration set by the overload is still
        // stored.
        if (view == null) return;
        view.setmIsAnimaionRun(true);
        view.setStartTime(System.currentTimeMillis());
        view.invalidate();
    }

    public abstract void handleCanvas(Canvas canvas, float time);
}
