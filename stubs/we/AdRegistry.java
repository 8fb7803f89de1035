/*
 * Stand-in: Unity Ads and its Google Mobile Ads adapter (SCAR) are not served to this build.
 * The adapter's loaded full-screen ads, by placement, ready to be shown.
 */
package we;

import java.util.HashMap;

import app.ads.FullScreenAdLoader;

public final class AdRegistry {
    public final HashMap<String, FullScreenAdLoader> loaders = new HashMap<>();
}
