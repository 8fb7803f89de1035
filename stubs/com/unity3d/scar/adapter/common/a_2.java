/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * An adapter error: a(metadata) is the one for showing an ad that was never loaded.
 */
package com.unity3d.scar.adapter.common;

import adinfo.AdMetadata;

public final class a_2 {
    public final String message;

    private a_2(String message) {
        this.message = message;
    }

    public static a_2 a(AdMetadata metadata) {
        return new a_2("No ad loaded for ad unit " + metadata.adUnitId);
    }
}
