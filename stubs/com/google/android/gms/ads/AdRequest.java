/*
 * Stand-in: Google Mobile Ads (play-services-ads) is not served to this build.
 * A request holds its options only; every load made with it fails with no fill.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code Google Mobile Ads gives when no ad was available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final String requestAgent;
    public final String adString;

    AdRequest(Builder builder) {
        this.requestAgent = builder.requestAgent;
        this.adString = builder.adString;
    }

    public static class Builder extends AbstractAdRequestBuilder<Builder> {
        @Override
        protected Builder self() {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
