/*
 * Holds the row with the fast-voucher button and, on creation, sets that button's click listener
 * to a MultiTypeClickListener built from tag 16, this holder and the given VoucherHolder.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.picker2.MultiTypeClickListener;
import app.voucher.VoucherHolder;

import com.jaltatia.themeiconchanger.R;

public final class VoucherViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;

    public VoucherViewHolder(@NonNull View view, @NonNull VoucherHolder listener) {
        super(view);
        ((Button) view.findViewById(R.id.mi_me_fast_voucher)).setOnClickListener(new MultiTypeClickListener(16, this, listener));
    }
}
