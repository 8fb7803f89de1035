/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * The request options the code sets; they are kept but no request is ever sent.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAdRequestBuilder<T extends AbstractAdRequestBuilder<T>> {
    String requestAgent;
    String adString;
    final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    protected abstract T self();

    public T setRequestAgent(String requestAgent) {
        this.requestAgent = requestAgent;
        return self();
    }

    public T setAdString(String adString) {
        this.adString = adString;
        return self();
    }

    public T addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
        networkExtras.put(adapterClass, extras);
        return self();
    }
}
