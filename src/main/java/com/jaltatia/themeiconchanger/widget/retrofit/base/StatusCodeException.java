/*
 * IOException for a server status error that keeps the numeric code for callers; for example,
 * (404, "fail") gives the message "status error: 404: fail".
 */
package com.jaltatia.themeiconchanger.widget.retrofit.base;

import androidx.annotation.Keep;

import java.io.IOException;

/***
 * 服务器返回码异常
 */
@Keep
public class StatusCodeException extends IOException {

    private int mStatusCode;

    public StatusCodeException(int statusCode, String retStatus) {
        super("status error: " + statusCode + ": " + retStatus);
        this.mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
