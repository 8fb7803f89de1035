/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * What a banner shows; the stand-in never loads one.
 */
package com.dravavo.entity;

public class AlxBannerUIData {
}
