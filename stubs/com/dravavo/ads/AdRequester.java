/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Sends nothing: every request fails at once with the SDK's no-fill code.
 */
package com.dravavo.ads;

import android.content.Context;

import com.dravavo.net.lib.AlxRequestBean;

public class AdRequester {
    public <T> void send(Context context, AlxRequestBean request, AdLoadCallback<T> callback) {
        callback.onAdError2(request, 1102, "error:No fill, AlgoriX SDK is not available");
    }
}
