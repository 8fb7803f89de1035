/*
 * Draws dividers between RecyclerView items using settings copied from DividerBuilder.
 * getItemOffsets reserves space after each item, below it for orientation 1 and to its right
 * otherwise. onDraw paints the drawable into that space, clipped to the list's padding when the
 * list clips to padding. Vertical lists can add a divider above the first item and can skip the
 * one after the last item, while horizontal lists draw one after every child. With no drawable
 * nothing is reserved or drawn.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    /**
     * 1 means vertical; any other value is treated as horizontal.
     */
    public final int orientation;
    /**
     * Thickness in pixels of every regular divider, copied from the builder's dividerWidth.
     */
    public final int dividerHeight;
    public final Context context;
    public boolean showLastDivider;
    public boolean showFirstDivider;
    /**
     * Thickness of the extra divider above item 0, copied from the builder's dividerHeight.
     */
    public final int firstDividerHeight;

    /**
     * Reused for every child in onDraw, so after drawing it holds only the last child's bounds.
     */
    public final Rect bounds;
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position;
        if (this.divider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            if (this.orientation == 1) {
                // A view that is being removed reports NO_POSITION (-1), which never matches 0.
                position = parent.getChildAdapterPosition(view);
                if (position == 0 && this.showFirstDivider) {
                    // Item 0 reserves space on both sides; with both thicknesses at 3 px its
                    // outRect is top 3 and bottom 3.
                    outRect.set(0, this.firstDividerHeight, 0, this.dividerHeight);
                    return;
                }

                // Every item reserves bottom space, the last one included, even when onDraw skips
                // the last divider.
                outRect.set(0, 0, 0, this.dividerHeight);
            } else {
                // Horizontal lists reserve the regular thickness on the right of every item.
                outRect.set(0, 0, this.dividerHeight, 0);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() != null && this.divider != null) {
            int childCount;

            if (this.orientation == 1) {
                c.save();
                int left;
                int right;
                // When the list clips to padding, dividers span only the inner width and the
                // canvas is clipped so none spill into the padding; otherwise they span the full
                // width.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                } else {
                    right = parent.getWidth();
                    left = 0;
                }

                childCount = parent.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    int position = parent.getChildAdapterPosition(child);
                    // The last adapter item gets no divider unless showLastDivider is set.
                    if (this.showLastDivider || position != state.getItemCount() - 1) {
                        parent.getDecoratedBoundsWithMargins(child, this.bounds);
                        // Adding translationY keeps dividers on their items while they animate:
                        // bounds bottom 200, translation 12.4 and thickness 3 give a divider from
                        // 209 to 212.
                        int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                        int top = bottom - this.dividerHeight;
                        if (this.showFirstDivider && position == 0) {
                            // Drawn at the top of item 0's decorated bounds, which include the top
                            // offset reserved in getItemOffsets.
                            this.divider.setBounds(left, this.bounds.top, right, this.bounds.top + this.firstDividerHeight);
                            this.divider.draw(c);
                        }

                        this.divider.setBounds(left, top, right, bottom);
                        this.divider.draw(c);
                    }
                }

                // Restores the canvas so the clip does not affect later drawing.
                c.restore();
            } else {
                c.save();
                int top;
                int bottom;
                if (parent.getClipToPadding()) {
                    top = parent.getPaddingTop();
                    bottom = parent.getHeight() - parent.getPaddingBottom();
                    c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
                } else {
                    bottom = parent.getHeight();
                    top = 0;
                }

                childCount = parent.getChildCount();

                // There is no first divider and no last-item check here; each child gets one on
                // its right edge, shifted by translationX.
                for (int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    parent.getDecoratedBoundsWithMargins(child, this.bounds);
                    int right = this.bounds.right + Math.round(child.getTranslationX());
                    this.divider.setBounds(right - this.dividerHeight, top, right, bottom);
                    this.divider.draw(c);
                }

                c.restore();
            }
        }
    }

    public DividerItemDecoration(DividerBuilder builder) {
        this.showFirstDivider = false;
        this.showLastDivider = false;
        this.bounds = new Rect();
        this.context = builder.context;
        this.orientation = builder.orientation;
        this.dividerHeight = builder.dividerWidth;
        this.firstDividerHeight = builder.dividerHeight;
        this.divider = builder.divider;
        this.showLastDivider = builder.showLastDivider;
        this.showFirstDivider = builder.showFirstDivider;
    }
}
