/*
 * Stand-in: the ad SDK library lib.ads.sdk (with its lib.mediation native ad API) is not served to this build.
 * A feed item that is an ad, with how often it was refreshed.
 */
package lib.ads.sdk.feed.model;

import com.baidu.mobads.sdk.api.IBasicCPUData;

public class DMAdSendInfo implements IBasicCPUData {
    public int adRefreshCount;
}
