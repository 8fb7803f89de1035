package com.jaltatia.themeiconchanger.base.datapipe;

/**
 * Callback for sign info, user info and popup checks; onSuccess may throw.
 */
public interface IDaySignInfoListener {
    void onSuccess(String data) throws Exception;
    void onFail(Throwable throwable);
    void onFinish();
}
