package com.jaltatia.themeiconchanger.base.datapipe;

/**
 * Callback for favourite data: a string, or a plain Exception.
 */
public interface IFavDatasListener {
    void onSuccess(String data);
    void onFail(Exception e);
    void onFinish();
}
