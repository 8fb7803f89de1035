/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * Receives the adapter's errors.
 */
package com.unity3d.scar.adapter.common;

public interface c_2 {
    void handleError(a_2 error);
}
