/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * Told when an adapter load ends; the stand-in adapter never loads an ad.
 */
package adinfo;

public interface AdLoadListener {
}
