/*
 * Shows PickerInfo entries in a RecyclerView, one row per entry with its display name, and passes
 * row taps back to an optional listener. onCreateViewHolder inflates each row and wraps it in
 * PackageViewHolder. onBindViewHolder fills the row and attaches a click handler, and
 * handleItemClick looks the entry up by position and calls the listener. The adapter keeps the
 * list it was given rather than a copy, so the caller and the adapter share it.
 */
package com.jaltatia.themeiconchanger.imports.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ZipAdapter extends RecyclerView.Adapter<ZipAdapter.PackageViewHolder> {

    private List<PickerInfo> mZipInfos;
    private Context mContext;
    private LayoutInflater mInflater = null;
    private OnClickItemListener mOnClickItemListener = null;

    public ZipAdapter(Context context, List<PickerInfo> zipInfos) {
        mContext = context;
        mZipInfos = zipInfos;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Taps made before a listener is set are dropped. The entry is read from the list at click
     * time, so it reflects the list as it stands then.
     */
    private void handleItemClick(int position, View v) {
        if (mOnClickItemListener != null) {
            mOnClickItemListener.onClick(mZipInfos.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mZipInfos != null ? mZipInfos.size() : 0;
    }

    public OnClickItemListener getmOnClickItemListener() {
        return mOnClickItemListener;
    }

    public void setmOnClickItemListener(OnClickItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

    @Override
    @NonNull
    @NotNull
    public PackageViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent,
            int viewType) {
        View itemView = mInflater.inflate(R.layout.mi_layout_import_packages_item, parent, false);
        return new PackageViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull PackageViewHolder holder, int position) {
        holder.onBindView(mZipInfos.get(position), position);
        // The handler is reattached on every bind, replacing the one from the row's previous use,
        // and it captures this position. The list must be rebound after entries shift, so that a
        // tap still maps to the entry shown.
        holder.itemView.setOnClickListener(v -> handleItemClick(position, v));
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public PackageViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_package_name);
        }


        public void onBindView(PickerInfo info, int position) {
            // A null entry leaves the row untouched, so a recycled row keeps the name it showed
            // before.
            if (info == null) {
                return;
            }
            tvName.setText(info.getDisplayName());
        }
    }


    public interface OnClickItemListener {

        void onClick(PickerInfo info, int position);
    }
}
