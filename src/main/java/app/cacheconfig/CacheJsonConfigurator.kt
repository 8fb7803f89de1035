package app.cacheconfig

import kotlinx.serialization.json.JsonBuilder

/**
 * Json 构建器配置
 */
object CacheJsonConfigurator : (JsonBuilder) -> Unit {
    /**
     * Same as JsonConfigurator except allowStructuredMapKeys is left at the builder's default.
     */
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.encodeDefaults = true
        json.explicitNulls = false
    }
}
