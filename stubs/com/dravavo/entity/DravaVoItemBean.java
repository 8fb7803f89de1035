/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * One ad of a response.
 */
package com.dravavo.entity;

import org.json.JSONObject;

import java.util.List;

public class DravaVoItemBean {
    public String adId;
    public int adType;
    public String adm;
    public int width;
    public int height;
    public String deeplink;
    public List<String> impressionTrackers;
    public String clickUrl;
    public List<String> clickTrackers;
    public String bundle;
    public double price;
    public JSONObject videoExt;
}
