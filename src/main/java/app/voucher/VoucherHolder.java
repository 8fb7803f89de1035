/*
 * Holds a reference to a VoucherActivity, set once at construction and never changed.
 */
package app.voucher;

import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;

public final class VoucherHolder {
    
    public final VoucherActivity activity;
    
    public VoucherHolder(VoucherActivity activity) {
        this.activity = activity;
    }

}
