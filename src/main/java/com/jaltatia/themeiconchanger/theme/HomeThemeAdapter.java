package com.jaltatia.themeiconchanger.theme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.GlideApp;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.ArrayList;

/**
 * The themes of the home strip (MIThemeHomeListView): one preview per theme; a tap reports the
 * theme and its position to the listener.
 */
class HomeThemeAdapter extends RecyclerView.Adapter<HomeThemeAdapter.ThemeHolder> {

    /**
     * The adapter's own list; the strip edits it in place and then notifies.
     */
    final ArrayList<ThemeInfo> mDataList = new ArrayList<>();

    private final OnItemClickListener mListener;

    HomeThemeAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ThemeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row layout params without attaching it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_layout_rec_theme_item, parent, false);
        return new ThemeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeHolder holder, int position) {
        ThemeInfo info = mDataList.get(position);
        // Glide ties the load to the view. Loading into a recycled view drops its earlier request,
        // so an old image does not land on the wrong theme.
        GlideApp.with(holder.preview).load(info.getPreview())
                .placeholder(R.drawable.mi_wallpaper_preview_placeholder)
                .into(holder.preview);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays right after the list changes.
            int current = holder.getAdapterPosition();
            if (mListener != null && current != RecyclerView.NO_POSITION) {
                // The theme is read from the list at click time too, so it matches the current
                // position.
                mListener.onItemClick(mDataList.get(current), current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    interface OnItemClickListener {
        void onItemClick(ThemeInfo data, int position);
    }

    static class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView preview;

        ThemeHolder(@NonNull View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.theme_thumb);
        }
    }
}
