/*
 * Gives every RecyclerView item the same horizontal inset. Both type values set left and right to
 * spacing, so adjacent items sit two spacings apart; for example, 8 px gives 16 px between items.
 * Top and bottom are left at the zero RecyclerView puts in the rect.
 */
package com.jaltatia.themeiconchanger.main;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;

public final class SpacingItemDecoration extends ItemDecoration {

    public final int type;

    public final int spacing;

    public SpacingItemDecoration(int spacing, int type) {
        this.type = type;
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        switch (this.type) {
            case 0:
                int inset = this.spacing;
                rect.left = inset;
                rect.right = inset;
                return;
            default:
                int defaultInset = this.spacing;
                rect.left = defaultInset;
                rect.right = defaultInset;
                return;
        }
    }
}
