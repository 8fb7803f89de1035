/*
 * Callback that receives a true or false subscription check result.
 */
package com.jaltatia.themeiconchanger.google;

public interface CheckSubscribeCallBack {

    void checkResult(boolean isSubscribe);

}
