/*
 * Stand-in: the AlgoriX ad SDK that com.dravavo.ads belongs to is not served to this build.
 * The server's answer to an ad request.
 */
package com.dravavo.net.lib;

import com.dravavo.entity.DravaVoItemBean;

import java.util.List;

public class AlxResponseBean {
    public String requestId;
    public List<DravaVoItemBean> ads;
}
