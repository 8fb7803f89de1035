/*
 * Handles a tap on a row of the voucher list and keeps a single selection in VoucherDialog: it
 * clears the old row, marks the tapped row and stores it as selectedMater, then enables the
 * confirm button.
 */
package ui;

import android.view.View;

import app.imageimport.CallbackAdapter;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;

import java.util.List;

public final class MaterSelectListener
implements View.OnClickListener {
    public final MaterViewHolder holder;
    public final CallbackAdapter listener;

    public MaterSelectListener(MaterViewHolder materViewHolder, CallbackAdapter callbackAdapter) {
        this.holder = materViewHolder;
        this.listener = callbackAdapter;
    }

    @Override
    public final void onClick(View view) {
        int n = this.holder.getAbsoluteAdapterPosition();
        CallbackAdapter listener = this.listener;
        if (listener != null) {
            VoucherDialog voucherDialog = (VoucherDialog) listener.target;
            int n2 = voucherDialog.selectedIndex;
            // Example: with selectedIndex -1, tapping row 2 marks it and sets the index to 2;
            // tapping row 2 again changes nothing; tapping row 0 then clears and refreshes row 2
            // before it marks row 0.
            if (n2 != n) {
                if (n2 >= 0) {
                    ((MaterInfo) ((List) voucherDialog.adapter.items).get(n2)).isSel = false;
                    voucherDialog.adapter.notifyItemChanged(voucherDialog.selectedIndex);
                }
                (voucherDialog.selectedMater = (MaterInfo) ((List) voucherDialog.adapter.items).get(n)).isSel = true;
                voucherDialog.adapter.notifyItemChanged(n);
                voucherDialog.selectedIndex = n;
                if (!voucherDialog.confirmButton.isEnabled()) {
                    voucherDialog.confirmButton.setEnabled(true);
                }
            }
        }
    }
}
