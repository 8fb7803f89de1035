/*
 * A view pager that can stop reacting to touch and can size its height to its tallest child. When
 * scrollable is false, both touch methods return false without reaching the superclass. The two
 * caught exception types from its touch handling are dropped and also give false.
 */
package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MWViewPager extends ViewPager {

    public boolean wrapContent = false;
    public boolean scrollable = true;

    public MWViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean value = false;

        try {
            if (scrollable) {
                value = super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }

        return value;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean value = false;

        try {
            if (scrollable) {
                value = super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalStateException e) {
        }

        return value;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // Each child is measured with unlimited height, and the tallest sets an exact height:
        // children of 200 and 350 pixels give 350. Only pages the pager currently holds as
        // children count.
        if (wrapContent) {
            int maxHeight = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0 , View.MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }

            heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthSpec, heightSpec);
    }
}
