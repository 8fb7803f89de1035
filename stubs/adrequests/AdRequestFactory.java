/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * Builds the Google Mobile Ads request for an ad string.
 */
package adrequests;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public AdRequest createRequest(String adString) {
        return new AdRequest.Builder().setAdString(adString).build();
    }
}
