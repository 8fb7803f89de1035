/*
 * Gives every RecyclerView item the same offsets, zero on the left, top and right and bottomSpace
 * pixels below, by copying them into the rect RecyclerView passes in on each call.
 */
package app.widget.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final Rect rect = new Rect(0, 0, 0, 0);
    public SpaceItemDecoration(int bottomSpace) {
        rect.set(0, 0, 0, bottomSpace);
        new Rect(0, 0, 0, 0);
    }
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Rect rect2 = this.rect;
        rect.left = rect2.left;
        rect.right = rect2.right;
        rect.bottom = rect2.bottom;
        rect.top = rect2.top;
    }
}
