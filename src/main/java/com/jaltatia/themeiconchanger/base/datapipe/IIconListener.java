package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Callback for getIcons, and the icon listener type that ListenerManager broadcasts to.
 */
public interface IIconListener {

    void onSuccess(String data);
    void onFail(ServerDataException e);
    void onFinish();
}
