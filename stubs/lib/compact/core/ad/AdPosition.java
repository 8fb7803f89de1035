/*
 * Stand-in: the news and ad library lib.compact.core is not served to this build.
 * The library's news ad positions.
 */
package lib.compact.core.ad;

public enum AdPosition {
    NEWS_NATIVE,
    NEWS_LIST_NATIVE_INNER,
    NEWS_LIST_NATIVE_OUTER
}
