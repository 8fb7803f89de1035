/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * What the adapter knows of one ad: its ad unit and the ad string of the bidding answer.
 */
package adinfo;

public final class AdMetadata {
    public final String adUnitId;
    public final String adString;

    public AdMetadata(String adUnitId, String adString) {
        this.adUnitId = adUnitId;
        this.adString = adString;
    }
}
