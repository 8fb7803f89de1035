/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * One load the adapter started: the registry the ad goes into once loaded (cache), the ad's
 * metadata (source, an AdUnit) and the loader doing the load.
 */
package m0;

public final class AdLoadRequest {
    public final Object cache;
    public final Object source;
    public final Object loader;

    public AdLoadRequest(Object cache, Object source, Object loader) {
        this.cache = cache;
        this.source = source;
        this.loader = loader;
    }
}
