/*
 * Callback for getWallPaper; each method carries a long category id along with the result.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

public interface IWallPaperListener {

    void onSuccess(long categoryId, String data);
    void onFail(long categoryId, ServerDataException e);
    void onFinish(long categoryId);
}
