package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Callback for ad attribute requests: a type string on success, or a ServerDataException.
 */
public interface IAdvListener {

    void onSuccess(String type);
    void onFail(ServerDataException e);
    void onFinish();
}
