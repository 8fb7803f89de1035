package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Callback for getProductIds: the reply string, or a ServerDataException on failure.
 */
public interface IProductIdListener {
    void onSuccess(String data);
    void onFail(ServerDataException e);
    void onFinish();
}
