/*
 * Callback for getUserThemes; each method carries a categoryId string along with the data, error
 * or finish notice.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

public interface IUserThemeListener {
    /**
     * 用categoryId区分回调
     */
    void onSuccess(String categoryId, String data);
    void onFail(String categoryId, ServerDataException e);
    void onFinish(String categoryId);
}
