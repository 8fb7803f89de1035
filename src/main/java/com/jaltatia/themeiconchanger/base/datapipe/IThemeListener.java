/*
 * Theme callback used by getThemes; ListenerManager passes its type argument to every registered
 * listener as the index.
 */
package com.jaltatia.themeiconchanger.base.datapipe;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * index : 用于区分是哪一个请求的回调
 * data：  返回的数据
 */
public interface IThemeListener {

    void onSuccess(int index, String data);
    void onFail(int index, ServerDataException e);
    void onFinish(int index);
}
