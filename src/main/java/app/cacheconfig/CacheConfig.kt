/*
 * Holds a single shared delay constant of two minutes, in milliseconds.
 */
package app.cacheconfig

class CacheConfig {
    companion object {
        /**
         * 延迟销毁时长
         */
        @JvmStatic
        val DESTROY_DELAY_MS: Long = 2 * 60 * 1000L
    }
}
