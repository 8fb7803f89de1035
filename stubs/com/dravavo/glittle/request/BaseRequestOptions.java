/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * Options of an image request; part of the memory cache key.
 */
package com.dravavo.glittle.request;

public class BaseRequestOptions {
}
