/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The adapter's metadata of one requested ad: the placement it is loaded for.
 */
package ue;

public final class AdUnit {
    public final String id;

    public AdUnit(String id) {
        this.id = id;
    }
}
