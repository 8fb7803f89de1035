/*
 * Declares a class with only an empty companion object and no members.
 */
package app.cacheconfig

class CacheConfigUtil {
    companion object
}
