package com.jaltatia.themeiconchanger.base.datapipe;

/**
 * Callback for favTheme and cancelFavTheme; failures arrive as a plain Exception.
 */
public interface IFavListener {

    void onSuccess(String data);
    void onFail(Exception e);
    void onFinish();
}
