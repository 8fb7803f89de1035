/*
 * Wraps a scrolling child placed inside a ViewPager2 and decides, for each touch gesture, whether
 * the pager may take over. onInterceptTouchEvent finds the nearest ViewPager2 ancestor and uses
 * canScroll to check whether the first child can scroll along the pager's axis. On down and move
 * events it then asks the ancestors to allow or refuse interception. While setIntercept holds
 * true, interception is refused for every event.
 */
package com.jaltatia.themeiconchanger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class NestedScrollableSolve extends FrameLayout {
    public boolean intercept;
    public float mDownX;
    public float mDownY;
    /**
     * Field initializers run after FrameLayout's constructor, so getContext() is already available
     * here.
     */
    public final int mTouchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();

    public NestedScrollableSolve(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first child is consulted; with no children, every canScroll call returns false.
     */
    private final View getChild() {
        View child;
        if (this.getChildCount() > 0) {
            child = this.getChildAt(0);
        } else {
            child = null;
        }

        return child;
    }

    /**
     * Climbs the parents until it reaches a ViewPager2 or a parent that is not a View. It returns
     * null when the chain ends without one, for example when the view has no parent.
     */
    private final ViewPager2 getParentViewPager() {
        Object view = this.getParent();
        if (view instanceof View) {
            view = (View) view;
        } else {
            view = null;
        }

        while (view != null && !(view instanceof ViewPager2)) {
            ViewParent parent = ((View) view).getParent();
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }

        view = (View) view;
        if (view instanceof ViewPager2) {
            return (ViewPager2) view;
        } else {
            return null;
        }
    }

    /**
     * The sign of delta is flipped to get View's scroll direction: a delta of 30 gives direction
     * -1, which asks whether the child can scroll back toward its start. Orientation 0 checks
     * horizontally and 1 vertically, matching ViewPager2's constants; any other value throws
     * IllegalArgumentException.
     */
    public final boolean canScroll(float delta, int orientation) {
        int direction = -((int) Math.signum(delta));
        if (orientation != 0) {
            if (orientation != 1) {
                throw new IllegalArgumentException();
            } else {
                boolean canScrollVertically;
                vertical:
                {
                    View child = this.getChild();
                    if (child != null) {
                        if (child.canScrollVertically(direction)) {
                            canScrollVertically = true;
                            break vertical;
                        }
                    }

                    canScrollVertically = false;
                }

                return canScrollVertically;
            }
        } else {
            boolean canScrollHorizontally;
            horizontal:
            {
                View child = this.getChild();
                if (child != null) {
                    if (child.canScrollHorizontally(direction)) {
                        canScrollHorizontally = true;
                        break horizontal;
                    }
                }

                canScrollHorizontally = false;
            }

            return canScrollHorizontally;
        }
    }

    public final boolean getIntercept() {
        return this.intercept;
    }

    // Dragging across the pager's axis lets the pager intercept; along it, the child keeps the gesture while it can scroll.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // requestDisallowInterceptTouchEvent on the direct parent is passed up the ViewGroup
        // chain, so it also reaches the ViewPager2.
        if (this.intercept) {
            this.getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            ViewPager2 parentViewPager = this.getParentViewPager();
            if (parentViewPager != null) {
                int orientation = parentViewPager.getOrientation();
                // Testing both directions means a child that cannot scroll at all along the
                // pager's axis leaves the pager free.
                if (this.canScroll(-1.0F, orientation) || this.canScroll(1.0F, orientation)) {
                    // A down event records the origin and blocks the pager until the drag
                    // direction is known.
                    if (e.getAction() == MotionEvent.ACTION_DOWN) {
                        this.mDownX = e.getX();
                        this.mDownY = e.getY();
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
                        float dx = e.getX() - this.mDownX;
                        float dy = e.getY() - this.mDownY;
                        boolean isHorizontal;
                        if (orientation == 0) {
                            isHorizontal = true;
                        } else {
                            isHorizontal = false;
                        }

                        // The distance along the pager's axis is halved before comparing. With a
                        // horizontal pager and a slop of 8, dx 40 and dy 10 give 20 against 10, a
                        // drag along the axis; dx 20 and dy 15 give 10 against 15, counted as
                        // vertical.
                        float scaleX;
                        if (isHorizontal) {
                            scaleX = 0.5F;
                        } else {
                            scaleX = 1.0F;
                        }

                        float scaledDx = Math.abs(dx) * scaleX;
                        float scaleY;
                        if (isHorizontal) {
                            scaleY = 1.0F;
                        } else {
                            scaleY = 0.5F;
                        }

                        float scaledDy = Math.abs(dy) * scaleY;
                        float touchSlop = (float) this.mTouchSlop;
                        // While the movement stays inside the slop on both axes, no decision is
                        // made, and the refusal set on the down event stays in place.
                        if (scaledDx <= touchSlop) {
                            if (scaledDy <= touchSlop) {
                                return super.onInterceptTouchEvent(e);
                            }
                        }

                        boolean isVerticalDrag;
                        if (scaledDy > scaledDx) {
                            isVerticalDrag = true;
                        } else {
                            isVerticalDrag = false;
                        }

                        if (isHorizontal == isVerticalDrag) {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        } else if (this.canScroll(isHorizontal ? dx : dy, orientation)) {
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            this.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
            }
        }

        // The result is FrameLayout's own, so the child keeps receiving events; the code above
        // only steers the ancestors' interception.
        return super.onInterceptTouchEvent(e);
    }

    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
