/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 */
package com.dravavo.ads;

public interface RequestProvider {
}
