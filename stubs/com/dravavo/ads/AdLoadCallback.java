/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 */
package com.dravavo.ads;

import com.dravavo.net.lib.AlxRequestBean;

public interface AdLoadCallback<T> {
    void onAdError2(AlxRequestBean request, int code, String message);

    void onAdLoaded2(AlxRequestBean request, T data);
}
