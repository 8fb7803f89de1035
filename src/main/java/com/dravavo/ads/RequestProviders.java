/*
 * Builds one DefaultRequestProvider and a WrappingRequestProvider constructed with that same
 * instance, exposing both as RequestProvider.
 */
package com.dravavo.ads;

public class RequestProviders {
    private final DefaultRequestProvider base =
            new DefaultRequestProvider();
    private final WrappingRequestProvider wrapped =
            new WrappingRequestProvider(base);

    public RequestProvider getWrapped() {
        return wrapped;
    }

    public RequestProvider getBase() {
        return base;
    }
}
