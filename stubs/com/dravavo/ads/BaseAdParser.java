/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Base of the response parsers: the parsed result, or an error code and message.
 */
package com.dravavo.ads;

import android.content.Context;

import com.dravavo.entity.DravaVoItemBean;
import com.dravavo.net.lib.AlxResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAdParser<T> {
    protected Context context;
    protected T result;
    protected int errorCode;
    protected String errorMsg;

    public abstract void parseVideoExt(DravaVoItemBean item, JSONObject json) throws JSONException;

    public abstract boolean parseResponse(AlxResponseBean response);
}
