package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Callback for postSign: the reply string, or a ServerDataException on failure.
 */
public interface IPostSignListener {
    void onSuccess(String data);
    void onFail(ServerDataException e);
    void onFinish();
}
