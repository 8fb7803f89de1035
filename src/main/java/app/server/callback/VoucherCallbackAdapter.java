/*
 * Adapts Retrofit calls for several content endpoints to an IVoucherListener. The kind picks both
 * the name passed to AppUtils.parseApiResponse and the name used in error messages. Kinds run from
 * 0 to 5, and any other value falls to the iconMore path. Every path delivers one outcome,
 * onSuccess with the parsed body or onFail with an exception, then onFinish. An exception thrown
 * by the listener's own onSuccess is caught, printed and reported back through onFail, so a
 * listener that fails while handling data still gets a closing onFinish.
 */
package app.server.callback;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.util.AppUtils;

import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class VoucherCallbackAdapter implements Callback {

    /**
     * Endpoints by kind: 0 getVoucher, 1 getMaterial, 2 voucherMater, 3 tipList, 4 search, 5
     * themeMore, anything else iconMore.
     */
    public final int kind;

    /**
     * Called on every path without a null check, so it must be non-null.
     */
    public final IVoucherListener callback;

    public VoucherCallbackAdapter(IVoucherListener voucherCallback, int kind) {
        this.kind = kind;
        this.callback = voucherCallback;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Every failure becomes ServerDataException code 4096 tagged with the endpoint name, then
        // onFinish.
        switch (this.kind) {
            case 0:
                this.callback.onFail(AppUtils.newServerDataException(4096, "getVoucher is throwable", th));
                this.callback.onFinish();
                return;
            case 1:
                this.callback.onFail(AppUtils.newServerDataException(4096, "getMaterial is throwable", th));
                this.callback.onFinish();
                return;
            case 2:
                this.callback.onFail(AppUtils.newServerDataException(4096, "voucherMater is throwable", th));
                this.callback.onFinish();
                return;
            case 3:
                this.callback.onFail(AppUtils.newServerDataException(4096, "tipList is throwable", th));
                this.callback.onFinish();
                return;
            case 4:
                this.callback.onFail(AppUtils.newServerDataException(4096, "search is throwable", th));
                this.callback.onFinish();
                return;
            case 5:
                this.callback.onFail(AppUtils.newServerDataException(4096, "themeMore is throwable", th));
                this.callback.onFinish();
                return;
            default:
                this.callback.onFail(AppUtils.newServerDataException(4096, "iconMore is throwable", th));
                this.callback.onFinish();
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Each branch reads the body, calls onSuccess, and always ends in onFinish through finally.
        switch (this.kind) {
            case 0:
                try {
                    // Parsing sits outside the inner try, so a refused response reaches the outer
                    // catch unwrapped. Only exceptions from the listener are rewrapped with the
                    // getVoucher exception message.
                    String result = AppUtils.parseApiResponse("getVoucher", response);
                    try {
                        this.callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The wrapped error uses code 4096, like network failures, and differs
                        // only in its message.
                        this.callback.onFail(AppUtils.newServerDataException(4096, "getVoucher exception", e));
                    }
                } catch (ServerDataException e) {
                    this.callback.onFail(e);
                } finally {
                    // Because this is in finally, onFinish follows either onSuccess or onFail, and
                    // it runs even if one of them throws.
                    this.callback.onFinish();
                }
                return;
            case 1:
                try {
                    String result = AppUtils.parseApiResponse("getMaterial", response);
                    try {
                        this.callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.callback.onFail(AppUtils.newServerDataException(4096, "getMaterial exception", e));
                    }
                } catch (ServerDataException e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
            case 2:
                try {
                    // A refused exchange (an error status or a ret other than 200) fails like the others.
                    String body = AppUtils.parseApiResponse("voucherMater", response);
                    // The body is logged before the listener sees it, so the log line appears even
                    // when onSuccess later fails.
                    StringBuilder sb = new StringBuilder();
                    sb.append("result:");
                    sb.append(body);
                    // The message is the literal prefix result: followed by the full body, with no
                    // truncation here.
                    LogHelper.debug("voucher", sb.toString());
                    try {
                        this.callback.onSuccess(body);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.callback.onFail(AppUtils.newServerDataException(4096, "voucherMater exception", e));
                    }
                } catch (ServerDataException e) {
                    // Kinds 0 to 2 catch only ServerDataException. Any other exception from
                    // parsing leaves onResponse after finally calls onFinish, with no onFail.
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
            case 3:
                try {
                    // The parse name getTipList differs from the tipList used in this kind's error
                    // messages.
                    String result = AppUtils.parseApiResponse("getTipList", response);
                    try {
                        this.callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.callback.onFail(AppUtils.newServerDataException(4096, "tipList exception", e));
                    }
                } catch (Exception e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
            case 4:
                try {
                    // Parsed under getSearchResult, while the failure messages use search.
                    String result = AppUtils.parseApiResponse("getSearchResult", response);
                    try {
                        this.callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.callback.onFail(AppUtils.newServerDataException(4096, "search exception", e));
                    }
                } catch (Exception e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
            case 5:
                try {
                    // Same two-level pattern as the other kinds, with themeMore used for both
                    // parsing and messages.
                    String result = AppUtils.parseApiResponse("themeMore", response);
                    try {
                        this.callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.callback.onFail(AppUtils.newServerDataException(4096, "themeMore exception", e));
                    }
                } catch (Exception e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
            default:
                try {
                    // Default branch: any kind outside 0 to 5, including negatives, lands here.
                    String result = AppUtils.parseApiResponse("iconMore", response);
                    try {
                        this.callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.callback.onFail(AppUtils.newServerDataException(4096, "iconMore exception", e));
                    }
                } catch (Exception e) {
                    this.callback.onFail(e);
                } finally {
                    this.callback.onFinish();
                }
                return;
        }
    }
}
