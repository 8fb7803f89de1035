/*
 * Copies the shared gradient palette once, at construction, into its own list and keeps the
 * current choice as a GradientColor object rather than a position. Each bind marks a row checked
 * by comparing its colour with that object using equals. A tap replaces the object, redraws every
 * row, and only then calls the listener, so the listener sees the new choice already drawn.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.GradientColorHelper;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours of BGColorPickerDialog, from the shared gradient palette. The first one starts
 * selected; a tap selects another and tells the listener its position.
 */
public class BGColorAdapter extends RecyclerView.Adapter<BGColorAdapter.ColorVH> {

    /**
     * Filled once in the constructor; if the helper's list changes later, the change does not
     * reach this adapter.
     */
    private final List<GradientColor> mColorList = new ArrayList<>();

    /**
     * Null when the palette is null or empty. Public so the dialog can read the current choice.
     */
    public GradientColor selectedColor;

    private final OnItemClickListener mListener;

    public BGColorAdapter(OnItemClickListener listener) {
        mListener = listener;
        List<GradientColor> colors = GradientColorHelper.getsInstance().getGradientColorList();
        if (colors != null) {
            mColorList.addAll(colors);
        }
        if (!mColorList.isEmpty()) {
            selectedColor = mColorList.get(0);
        }
    }

    @Override
    public int getItemCount() {
        return mColorList.size();
    }

    @NonNull
    @Override
    public ColorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout params are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_bg_color_picker_item, null);
        ColorVH vh = new ColorVH(view);
        // The position is read when the click happens, not when the row is bound, so it stays
        // right after rows move.
        view.setOnClickListener(v -> onItemClick(vh.getAdapterPosition()));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorVH holder, int position) {
        GradientColor color = mColorList.get(position);
        holder.previewView.setColor(color);
        // Matched by equals, so two equal palette entries would both show as checked.
        holder.previewView.setChecked(color.equals(selectedColor));
    }

    /**
     * A negative position (a tap during a layout pass) is ignored.
     */
    private void onItemClick(int position) {
        if (position < 0) {
            return;
        }
        selectedColor = mColorList.get(position);
        // Every row is rebound because the old checked row's position is not kept; the redraw
        // clears its check.
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onItemClick(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static class ColorVH extends RecyclerView.ViewHolder {

        private final ColorPreviewView previewView;

        public ColorVH(@NonNull View itemView) {
            super(itemView);
            previewView = itemView.findViewById(R.id.bg_color_preview_view);
        }
    }
}
