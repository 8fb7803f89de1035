package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Callback for getCategory and for the category broadcasts in ListenerManager.
 */
public interface ICategoryListener {

    void onSuccess(String data);
    void onFail(ServerDataException e);
    void onFinish();
}
