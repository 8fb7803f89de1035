/*
 * Receives category load events: onLoadStart2 when a request is sent, then onLoadSuccess or
 * onError.
 */
package com.jaltatia.themeiconchanger.main;

public interface HomeStateListener {
    void onError();

    void onLoadStart2();

    void onLoadSuccess();
}
