/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Parses no VAST document: every parse fails with the SDK's VAST error code.
 */
package com.dravavo.control.vast;

import android.content.Context;

import org.json.JSONObject;

public class VastResultParser {
    private int errorCode;
    private String errorMsg;

    public VastResultParser(Context context, JSONObject videoExt) {
    }

    public boolean parse(String xml, Object extra) {
        errorCode = 1106;
        errorMsg = "Parse Vast Xml error: AlgoriX SDK is not available";
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Object getResult() {
        return null;
    }
}
