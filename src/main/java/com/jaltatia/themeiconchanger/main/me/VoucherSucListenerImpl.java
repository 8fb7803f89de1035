package com.jaltatia.themeiconchanger.main.me;

import com.jaltatia.themeiconchanger.sign.manager.MiVoucherSucManager;

/**
 * Voucher-success listener of a theme list; the kind names the list. Kind 1: MyThemeFragment,
 * whose list of the user's themes is loaded again from the first page, so a theme just taken
 * with a voucher shows up.
 */
public final class VoucherSucListenerImpl implements MiVoucherSucManager.IOnVoucherSucListener {
    public final int kind;
    public final Object target;

    public VoucherSucListenerImpl(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onVoucherSuc() {
        switch (kind) {
            // Kind 1 casts the target to MyThemeFragment, so any other target object throws here.
            case 1:
                ((MyThemeFragment) target).requestNetwork();
                break;
            // Other kinds do nothing when a voucher succeeds.
            default:
                break;
        }
    }
}
