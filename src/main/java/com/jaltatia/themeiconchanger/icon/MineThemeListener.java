/*
 * Adapts MIAppSelectDialog's search result list and shares three fields of the dialog: the result
 * list, the mHasSelected flag and the listener. The list is read live at bind and count time, so
 * whoever changes it (SearchTextWatcher) must call notifyDataSetChanged afterwards. A tap sets the
 * flag at once, then hands the app on and dismisses the dialog after a short delay.
 */
package com.jaltatia.themeiconchanger.icon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;

/**
 * Rows of MIAppSelectDialog's search result list: each shows an app's icon and title. The first
 * tap picks that app: the dialog's listener gets it and the dialog closes; later taps are ignored.
 */
public final class MineThemeListener extends RecyclerView.Adapter<MineThemeListener.AppHolder> {
    /**
     * Delay before the pick is handed on, so the row's press feedback shows first.
     */
    private static final long SELECT_DELAY_MS = 250L;

    /**
     * Owner of every piece of state this adapter reads or writes.
     */
    private final MIAppSelectDialog dialog;

    public MineThemeListener(MIAppSelectDialog dialog) {
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mi_select_app_list_item, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        // The position indexes the dialog's current result list, which must not shrink without a
        // notify, or this read can go past its end.
        MIAppSelectDialog.AppInfo appInfo = dialog.mSearchResultList.get(position);
        // Kept on the holder so a click uses the app bound to this row now; holders are reused for
        // other rows.
        holder.appInfo = appInfo;
        holder.iconView.setImageDrawable(appInfo.getIcon(holder.itemView.getContext()));
        holder.titleView.setText(appInfo.title);
    }

    @Override
    public int getItemCount() {
        return dialog.mSearchResultList.size();
    }

    final class AppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView iconView;
        final TextView titleView;
        MIAppSelectDialog.AppInfo appInfo;

        AppHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
            titleView = itemView.findViewById(R.id.app_label);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The flag is set before the delay and never cleared here, so a second tap within the
            // 250 ms cannot pick a second app.
            if (dialog.mHasSelected) {
                return;
            }
            dialog.mHasSelected = true;
            // Captured now, because the holder may be rebound to another app before the delayed
            // task runs.
            final MIAppSelectDialog.AppInfo picked = appInfo;
            v.postDelayed(() -> {
                if (dialog.mListener != null) {
                    dialog.mListener.onAppSelected(picked);
                }
                // The dialog closes even when no listener is set.
                dialog.dismiss();
            }, SELECT_DELAY_MS);
        }
    }
}
