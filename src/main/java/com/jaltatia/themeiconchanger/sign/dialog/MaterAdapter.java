/*
 * Shows MaterInfo items, copied into dataList at construction, as rows whose check box mirrors
 * each item's isSel flag. A row tap does not change isSel here; it only passes the row's current
 * position to checkChangeListener, so the shown check changes only when the row is bound again.
 */
package com.jaltatia.themeiconchanger.sign.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;

import java.util.ArrayList;
import java.util.List;

import app.util2.ConfigInitializer;

/**
 * Rows of the voucher dialog's material list: the material's type, its name and a check mark. A tap
 * on a row only reports the row's position; the dialog decides what gets checked.
 */
public class MaterAdapter extends RecyclerView.Adapter<MaterAdapter.MaterHolder> {

    /**
     * Raw list: onBindViewHolder casts each entry to MaterInfo, so only MaterInfo items may be
     * added.
     */
    public final ArrayList dataList = new ArrayList();
    /**
     * Set after construction; while it is null, row taps do nothing.
     */
    public VoucherDialog.OnCheckChangeListener checkChangeListener;
    private final Context mContext;

    public MaterAdapter(VoucherDialog dialog, Context context, List<MaterInfo> list) {
        mContext = context;
        // A null list leaves the adapter empty.
        if (list != null) {
            dataList.addAll(list);
        }
    }

    @NonNull
    @Override
    public MaterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaterHolder(LayoutInflater.from(mContext).inflate(R.layout.mi_item_mater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MaterHolder holder, int position) {
        MaterInfo materInfo = (MaterInfo) dataList.get(position);
        // The icon type gets the icon group label, any other type the theme label, followed by a
        // full-width colon.
        holder.typeText.setText(mContext.getString(TextUtils.equals("icon", materInfo.type)
                ? R.string.mi_my_icon_group : R.string.mi_theme_info) + "\uff1a");
        // Simplified Chinese locales show the name field, all others enName.
        holder.infoText.setText(ConfigInitializer.isSimplifiedChinese() ? materInfo.name : materInfo.enName);
        // The check box follows isSel at every bind, so a recycled row keeps no old check.
        holder.selectBox.setChecked(materInfo.isSel);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time rather than captured at bind, so the position stays right after
            // rows move; a tap on a row being removed (NO_POSITION) is dropped.
            int pos = holder.getAbsoluteAdapterPosition();
            if (checkChangeListener != null && pos != RecyclerView.NO_POSITION) {
                checkChangeListener.onCheckListener(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class MaterHolder extends RecyclerView.ViewHolder {
        public final CheckBox selectBox;
        public final TextView infoText;
        public final TextView typeText;

        public MaterHolder(View view) {
            super(view);
            selectBox = view.findViewById(R.id.mi_cb_mater);
            infoText = view.findViewById(R.id.mi_item_tv_mater_info);
            typeText = view.findViewById(R.id.mi_item_tv_mater_type);
        }
    }
}
