/*
 * Callback for a voucher operation, with hooks for its start, for failure with an exception and
 * for success with a string.
 */
package app.callback3;

public interface VoucherCallback {

    void onStart();

    void onError(Exception e);

    void onSuccess(String str);
}
