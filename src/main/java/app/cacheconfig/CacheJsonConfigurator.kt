package app.cacheconfig

import yg.f_2

/**
 * Json 构建器配置
 */
object CacheJsonConfigurator : (f_2) -> Unit {
    /**
     * Same as JsonConfigurator except e is left at the builder's default.
     */
    override fun invoke(json: f_2) {
        json.c = true
        json.a = true
        json.b = false
    }
}
