package app.jsonconfig

import yg.f_2

/**
 * Json 构建器配置
 */
object JsonConfigurator : (f_2) -> Unit {
    /**
     * Sets c, a and e to true and b to false, which matches CacheJsonConfigurator plus e.
     */
    override fun invoke(json: f_2) {
        json.c = true
        json.a = true
        json.b = false
        json.e = true
    }
}
