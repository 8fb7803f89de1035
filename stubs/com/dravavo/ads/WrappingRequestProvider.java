/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Wraps another provider.
 */
package com.dravavo.ads;

public class WrappingRequestProvider implements RequestProvider {
    private final RequestProvider base;

    public WrappingRequestProvider(RequestProvider base) {
        this.base = base;
    }
}
