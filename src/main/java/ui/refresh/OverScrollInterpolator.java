/*
 * Holds view helpers for refresh scrolling plus an easing curve. canPullUp and canPullDown walk
 * down the view tree under a touch point, using isTouchInside to find the topmost visible child
 * hit and shifting the shared point into that child's coordinates for each recursive step.
 * measureHeight measures a view without a parent, dp2px converts with the system density, and
 * getInterpolation rescales easeOut so input 1 maps to about 1.
 */
package ui.refresh;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import com.jaltatia.themeiconchanger.R;

import androidx.core.view.ScrollingView;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import com.scwang.smart.refresh.layout.api.RefreshComponent;

public final class OverScrollInterpolator implements Interpolator {

    public static final float density;

    /**
     * Chosen so scale * easeOut(1) is 1, making the curve end at full progress.
     */
    public static final float scale;

    /**
     * Only the float rounding left by 1 - easeOut(1) * scale, so close to zero.
     */
    public static final float offset;

    static {
        density = Resources.getSystem().getDisplayMetrics().density;
        scale = 1f / easeOut(1f);
        offset = 1f - easeOut(1f) * scale;
    }

    /**
     * Returns false while a visible target can still scroll up (direction -1); otherwise descends
     * into the touched child, and returns true when nothing under the point blocks.
     */
    public static boolean canPullUp(View target, PointF point) {
        if (target.canScrollVertically(-1) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && point != null) {
            ViewGroup viewGroup = (ViewGroup) target;
            int i = viewGroup.getChildCount();
            PointF localPoint = new PointF();
            // Counts down so later-drawn children, which sit on top, are tested first; only the
            // first hit is followed.
            while (i > 0) {
                View child = viewGroup.getChildAt(--i);
                if (isTouchInside(viewGroup, child, point.x, point.y, localPoint)) {
                    Object tag = child.getTag(R.id.srl_tag);
                    // A child tagged fixed or fixed-bottom under R.id.srl_tag stops the pull.
                    if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) {
                        return false;
                    } else {
                        point.offset(localPoint.x, localPoint.y);
                        boolean b = canPullUp(child, point);
                        point.offset(-localPoint.x, -localPoint.y);
                        return b;
                    }
                }
            }
        }
        return true;
    }

    public static boolean canPullDown(View target, PointF point, boolean isAutoDrawerLSlideOpened) {
        if (target.canScrollVertically(1) && target.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (target instanceof ViewGroup && point != null) {
            // A RefreshComponent is never treated as a scrolling view here
            boolean isScrollView = !(target instanceof RefreshComponent)
                    && (target instanceof AbsListView
                    || target instanceof ScrollView
                    || target instanceof ScrollingView
                    || target instanceof WebView
                    || target instanceof NestedScrollingChild);

            // Scrolling containers are not searched; their own scroll state decides.
            if (!isScrollView) {
                ViewGroup viewGroup = (ViewGroup) target;
                int i = viewGroup.getChildCount();
                PointF localPoint = new PointF();
                while (i > 0) {
                    View child = viewGroup.getChildAt(--i);
                    if (isTouchInside(viewGroup, child, point.x, point.y, localPoint)) {
                        Object tag = child.getTag(R.id.srl_tag);
                        if ("fixed".equals(tag) || "fixed-top".equals(tag)) {
                            return false;
                        } else {
                            point.offset(localPoint.x, localPoint.y);
                            boolean b = canPullDown(child, point, isAutoDrawerLSlideOpened);
                            point.offset(-localPoint.x, -localPoint.y);
                            return b;
                        }
                    }
                }
            }
        }
        // Without a result from descent, true only if the flag is set or the target can scroll up,
        // unlike canPullUp's plain true.
        return isAutoDrawerLSlideOpened || target.canScrollVertically(-1);
    }

    public static boolean isScrollableTarget(View target) {
        if (target instanceof RefreshComponent) {
            return false;
        }
        boolean isScrollView = target instanceof RefreshComponent
                || target instanceof AbsListView
                || target instanceof ScrollView
                || target instanceof ScrollingView
                || target instanceof WebView
                || target instanceof NestedScrollingChild;

        // Pagers and nested-scrolling parents also count, though canPullDown does not treat them
        // as scroll views.
        return isScrollView || target instanceof ViewPager || target instanceof NestedScrollingParent;
    }

    public static boolean isTouchInside(View parent, View child, float x, float y, PointF point) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] localPoint = new float[2];
        localPoint[0] = x;
        localPoint[1] = y;

        setLocalPoint(parent, child, localPoint);

        boolean inside = localPoint[0] >= 0 &&
                localPoint[1] >= 0 &&
                localPoint[0] < (child.getWidth()) &&
                localPoint[1] < (child.getHeight());

        // Parent scrollY 100, child top 300, touch y 350: local y is 150 and the stored offset is
        // -200.
        if (inside) {
            // offset from the parent's coordinates to the child's
            point.set(localPoint[0] - x, localPoint[1] - y);
            return true;
        }
        return false;
    }

    private static void setLocalPoint(View parent, View child, float[] localPoint) {
        localPoint[0] += parent.getScrollX() - child.getLeft();
        localPoint[1] += parent.getScrollY() - child.getTop();
    }

    public static int measureHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Parent spec 0 is UNSPECIFIED with size 0, so only a positive lp.width becomes an EXACTLY
        // width; otherwise width stays UNSPECIFIED.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, lp.width);
        int lpHeight = lp.height;
        int heightSpec;
        if (lpHeight > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            // Zero, wrap-content and match-parent heights all measure unbounded, so the view
            // reports its natural height.
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }


    public static int dp2px(float dpValue) {
        // Adding 0.5 before the cast rounds positive values: 10dp at density 2.75 is 27.5 + 0.5,
        // giving 28.
        return (int) (dpValue * density + 0.5f);
    }

    public static float easeOut(float x) {
        // Input is stretched by 8, so only inputs below 0.125 take the first branch: 0.0625 gives
        // 0.5 - (1 - e^-0.5), about 0.107, and input 0 gives 0.
        x *= 8;
        return x < 1 ? x - (1 - (float) Math.exp(-x))
                : w2.a_2.d(1, (float) Math.exp(1 - x), 0.6321205588285577f, 0.36787944117144233f);
    }

    @Override
    public float getInterpolation(float input) {
        //这里忽略负值
        float x = scale * easeOut(input);
        // Input 0 gives 0 and skips the offset, so the curve starts exactly at zero.
        if (x > 0) {
            //> 0时 加上偏移量（之前忽略的负值偏移）
            return x + offset;
        }
        return x;
    }

}
