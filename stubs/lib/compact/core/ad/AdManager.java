/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * Holds no ads: nothing is ever loaded into a position.
 */
package lib.compact.core.ad;

public class AdManager {
    public void destroyAd(AdPosition position) {
    }
}
