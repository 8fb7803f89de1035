/*
 * Callback for voucher, search, tip and load-more requests; onSuccess may throw.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

public interface IVoucherListener {
    void onSuccess(String data) throws Exception;
    void onFail(Exception e);
    void onFinish();
}
