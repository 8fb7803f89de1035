/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The banner ad listener type of the adapter; the banner handler is one.
 */
package com.unity3d.scar.adapter.common;

public interface f_2 {
}
