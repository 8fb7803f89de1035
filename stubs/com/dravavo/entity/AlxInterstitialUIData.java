/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * What an interstitial shows, built from one ad of a response.
 */
package com.dravavo.entity;

import java.util.List;

public class AlxInterstitialUIData {
    public String requestId;
    public String adId;
    public int width;
    public int height;
    public String deeplink;
    public List<String> impressionTrackers;
    public String clickUrl;
    public List<String> clickTrackers;
    public String bundle;
    public double price;
    public String adm;
    /** 1: plain adm, 2: VAST video. */
    public int materialType;
    public Object vastData;
}
