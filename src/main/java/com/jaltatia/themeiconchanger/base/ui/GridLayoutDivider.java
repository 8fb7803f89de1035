package com.jaltatia.themeiconchanger.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of a grid list: a gap of dividerSize pixels between the columns and below every row but
 * the last (below the last one too when asked), filled with the divider colour. The column gaps
 * are shared out so every cell keeps the same width. Built with {@link Builder}.
 */
public class GridLayoutDivider extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final boolean mShowLast;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private GridLayoutDivider(Builder builder) {
        mDividerSize = builder.dividerSize;
        mShowLast = builder.showLast;
        // A colour resource of 0 gives colour 0. onDraw reads that as "draw nothing", but the gaps
        // are still left.
        mPaint.setColor(builder.colorResId != 0
                ? ContextCompat.getColor(builder.context, builder.colorResId) : 0);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    /** Whether the item at position sits in the grid's last row. */
    private static boolean inLastRow(int position, int count, int spanCount) {
        // Start of the last row. For example, 7 items in 3 columns give 7-1-0 = 6, so only item 6
        // is in the last row. 6 items give 6-1-2 = 3, so items 3 to 5 are.
        int lastRowStart = count - 1 - (count - 1) % spanCount;
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column comes from the position alone. This assumes every item takes one span and
        // every row starts at a multiple of spanCount.
        int column = position % spanCount;
        // Column c takes c/spanCount of a gap on its left and the rest of its own gap on its right,
        // so the gaps between cells are all dividerSize wide and the outer edges stay flush.
        int left = column * mDividerSize / spanCount;
        int right = mDividerSize - (column + 1) * mDividerSize / spanCount;
        int bottom = (!inLastRow(position, state.getItemCount(), spanCount) || mShowLast) ? mDividerSize : 0;
        outRect.set(left, 0, right, bottom);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With no size or no colour nothing is painted, but getItemOffsets still leaves the gaps
        // empty.
        if (mDividerSize <= 0 || mPaint.getColor() == 0) {
            return;
        }
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int column = position % spanCount;
            int right = mDividerSize - (column + 1) * mDividerSize / spanCount;
            int bottom = (!inLastRow(position, count, spanCount) || mShowLast) ? mDividerSize : 0;
            int childRight = child.getRight() + lp.rightMargin;
            int childBottom = child.getBottom() + lp.bottomMargin;
            // The last column's right share is 0, so no strip is drawn past the grid's right edge.
            if (right > 0) {
                // The right strip is extended down by the bottom gap so that the corner where two
                // gaps meet is filled too.
                c.drawRect(childRight, child.getTop(), childRight + right, childBottom + bottom, mPaint);
            }
            if (bottom > 0) {
                c.drawRect(child.getLeft(), childBottom, childRight, childBottom + bottom, mPaint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /** In pixels; a one-pixel line unless set. */
        private int dividerSize = 1;
        private int colorResId;
        private boolean showLast;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDividerSize(int dividerSize) {
            this.dividerSize = dividerSize;
            return this;
        }

        public Builder setColorResId(@ColorRes int colorResId) {
            this.colorResId = colorResId;
            return this;
        }

        public Builder setShowLastDivider(boolean showLast) {
            this.showLast = showLast;
            return this;
        }

        public GridLayoutDivider build() {
            return new GridLayoutDivider(this);
        }
    }
}
