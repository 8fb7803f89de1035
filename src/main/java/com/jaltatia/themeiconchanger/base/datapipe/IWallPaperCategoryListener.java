/*
 * Callback for getWallPaperCategory: category data as a string, or a ServerDataException.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

public interface IWallPaperCategoryListener {

    void onSuccess(String data);
    void onFail(ServerDataException e);
    void onFinish();
}
