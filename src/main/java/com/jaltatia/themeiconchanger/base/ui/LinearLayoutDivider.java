/*
 * getItemOffsets reserves the gaps and onDraw paints them, each deciding per item by the same two
 * rules: a gap before position 0 only when showFirst is set, and a gap after every item but the
 * last unless showLast is set. Orientation picks whether the gaps go left and right or top and
 * bottom. All settings are fixed when builder() creates the decoration.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a linear list: a gap of dividerSize pixels after every item (and before the first
 * or after the last one when asked), filled with the divider colour. Built with {@link Builder}.
 */
public class LinearLayoutDivider extends RecyclerView.ItemDecoration {

    /**
     * Only RecyclerView.HORIZONTAL is tested; every other value is laid out and drawn as vertical.
     */
    private final int mOrientation;
    private final int mDividerSize;
    private final boolean mShowFirst;
    private final boolean mShowLast;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LinearLayoutDivider(Builder builder) {
        mOrientation = builder.orientation;
        mDividerSize = builder.dividerSize;
        mShowFirst = builder.showFirst;
        mShowLast = builder.showLast;
        // An unset colour resource leaves colour 0, which is fully transparent; onDraw then paints
        // nothing although the gaps stay reserved.
        mPaint.setColor(builder.colorResId != 0
                ? ContextCompat.getColor(builder.context, builder.colorResId) : 0);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, gets no gap.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        // Example with three items and both flags off: positions 0 and 1 get dividerSize after
        // them and position 2 gets nothing; with showLast on, position 2 gets a gap too.
        int before = (position == 0 && mShowFirst) ? mDividerSize : 0;
        int after = (position < count - 1 || mShowLast) ? mDividerSize : 0;
        if (mOrientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing to paint when the size is zero or negative or the colour is transparent; the
        // offsets from getItemOffsets still apply.
        if (mDividerSize <= 0 || mPaint.getColor() == 0) {
            return;
        }
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same tests as getItemOffsets, so each painted strip lands in a reserved gap.
            boolean drawBefore = position == 0 && mShowFirst;
            boolean drawAfter = position < count - 1 || mShowLast;
            if (mOrientation == RecyclerView.HORIZONTAL) {
                int top = child.getTop();
                int bottom = child.getBottom();
                if (drawBefore) {
                    // The strip starts just outside the child's margin, where RecyclerView places
                    // the decoration offset.
                    int right = child.getLeft() - lp.leftMargin;
                    c.drawRect(right - mDividerSize, top, right, bottom, mPaint);
                }
                if (drawAfter) {
                    int left = child.getRight() + lp.rightMargin;
                    c.drawRect(left, top, left + mDividerSize, bottom, mPaint);
                }
            } else {
                // Vertical strips span only the child's own width, not its side margins.
                int left = child.getLeft();
                int right = child.getRight();
                if (drawBefore) {
                    int bottom = child.getTop() - lp.topMargin;
                    c.drawRect(left, bottom - mDividerSize, right, bottom, mPaint);
                }
                if (drawAfter) {
                    int top = child.getBottom() + lp.bottomMargin;
                    c.drawRect(left, top, right, top + mDividerSize, mPaint);
                }
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Vertical unless setOrientation says otherwise.
         */
        private int orientation = RecyclerView.VERTICAL;
        /** In pixels; a one-pixel line unless set. */
        private int dividerSize = 1;
        /**
         * 0 means no colour was set; the constructor then leaves the paint transparent.
         */
        private int colorResId;
        private boolean showFirst;
        private boolean showLast;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setDividerSize(int dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public Builder setColorResId(@ColorRes int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder setShowFirst(boolean showFirst) {
            this.showFirst = showFirst;
            return this;
        }

        public Builder setShowLast(boolean showLast) {
            this.showLast = showLast;
            return this;
        }

        /**
         * Each call creates a new decoration from the Builder's current settings, so later setter
         * calls do not change decorations already built.
         */
        public LinearLayoutDivider builder() {
            return new LinearLayoutDivider(this);
        }
    }
}
