/*
 * Shows a bottom sheet in which the user picks a gradient background colour from a horizontal list
 * and sets an icon count with decrease and increase buttons, starting at 1. Each colour tap and
 * each count change goes straight to an optional OnBGColorClickListener installed with
 * setOnClickListener. The Done button hands the final colour and count to the
 * OnBGColorPickListener given to the constructor, then dismisses the dialog.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;

public class BGColorPickerDialog extends BottomSheetDialog {

    /**
     * Starts at 1; decreasing stops at 0, and increasing has no upper bound.
     */
    private int mIconCount = 1;
    private BGColorAdapter mColorAdapter;
    private OnBGColorPickListener mListener;
    private OnBGColorClickListener mClickListener;

    private TextView mIconCountView;

    public BGColorPickerDialog(Context context, OnBGColorPickListener listener) {
        super(context);
        mListener = listener;

        View root = LayoutInflater.from(context).inflate(R.layout.mi_bg_color_pick_dialog, null);
        setContentView(root);

        // After setContentView, the inflated root sits inside a container view of the dialog;
        // clearing that container's colour leaves only the layout's own background visible.
        View parent = (View) root.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);

        RecyclerView colorRecycler = root.findViewById(R.id.color_recycler);
        colorRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // With no item animator, rows changed by a selection are redrawn directly, without change
        // animations.
        colorRecycler.setItemAnimator(null);
        // The clicked position is ignored; the colour is read from the adapter's selectedColor
        // field instead.
        mColorAdapter = new BGColorAdapter(position -> onItemColorSelected());
        colorRecycler.setAdapter(mColorAdapter);

        mIconCountView = root.findViewById(R.id.icon_count);
        mIconCountView.setText(String.valueOf(mIconCount));

        root.findViewById(R.id.icon_count_decrease_btn).setOnClickListener(v -> onDecreaseClick());
        root.findViewById(R.id.icon_count_increase_btn).setOnClickListener(v -> onIncreaseClick());
        root.findViewById(R.id.done_btn).setOnClickListener(v -> onDoneClick());

    }

    private void onDecreaseClick() {
        // Decrements first, then clamps. From 1 the count becomes 0; from 0 the pre-decrement
        // gives -1, which Math.max turns back into 0, so the listener is told 0 again.
        mIconCount = Math.max(0, --mIconCount);
        mIconCountView.setText(String.valueOf(mIconCount));
        if (mClickListener != null)
            mClickListener.onBGCountClick(false,mIconCount);
    }

    private void onIncreaseClick() {
        mIconCountView.setText(String.valueOf(++mIconCount));
        if(mClickListener != null)
            mClickListener.onBGCountClick(true,mIconCount);
    }

    private void onItemColorSelected(){
        if(mClickListener != null)
            mClickListener.onBGColorPicked(mColorAdapter.selectedColor);
    }

    /**
     * Without a pick listener the choice is discarded, but the dialog is still dismissed.
     */
    private void onDoneClick() {
        if (mListener != null)
            mListener.onBGColorPicked(mColorAdapter.selectedColor, mIconCount);
        dismiss();
    }

    /**
     * This is not a View click listener; it receives live count and colour changes before Done is
     * pressed.
     */
    public void setOnClickListener(OnBGColorClickListener listener){
        mClickListener = listener;
    }

    public interface OnBGColorPickListener {
        void onBGColorPicked(GradientColor gradientColor, int iconCount);
    }

    public interface OnBGColorClickListener {
        void onBGCountClick(boolean inc,int iconCount);
        void onBGColorPicked(GradientColor gradientColor);
    }

}
