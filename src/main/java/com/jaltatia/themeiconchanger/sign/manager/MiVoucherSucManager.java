/*
 * Registers voucher-success listeners in a process-wide list and notifies every non-null one, in
 * the order added, each time sendAction is called.
 */
package com.jaltatia.themeiconchanger.sign.manager;

import java.util.ArrayList;
import java.util.List;

import managerholder.VoucherSucHolder;

public class MiVoucherSucManager {

    public static MiVoucherSucManager getInstance() {
        return VoucherSucHolder.INSTANCE;
    }

    private final List<IOnVoucherSucListener> mVoucherSucListener;

    // Called by the singleton holder.
    public MiVoucherSucManager(int i) {
        this();
    }

    private MiVoucherSucManager() {
        mVoucherSucListener = new ArrayList<>();
    }

    public void addListener(IOnVoucherSucListener l) {
        // A duplicate registration is dropped, so one listener never receives two onVoucherSuc
        // calls from a single sendAction.
        if (!mVoucherSucListener.contains(l)) {
            mVoucherSucListener.add(l);
        }
    }

    public void clearAll() {
        mVoucherSucListener.clear();
    }

    public void removeListener(IOnVoucherSucListener l) {
        // Removal goes by equals; a listener that was never added is ignored.
        mVoucherSucListener.remove(l);
    }

    public void sendAction() {
        for (IOnVoucherSucListener l : mVoucherSucListener) {
            if (l != null) {
                l.onVoucherSuc();
            }
        }
    }

    public interface IOnVoucherSucListener {
        void onVoucherSuc();
    }

}
