package app.jsonconfig

import kotlinx.serialization.json.JsonBuilder

/**
 * Json 构建器配置
 */
object JsonConfigurator : (JsonBuilder) -> Unit {
    /**
     * Ignores unknown keys, encodes default values, leaves nulls out and allows structured map keys;
     * CacheJsonConfigurator is the same without the map keys.
     */
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
        json.encodeDefaults = true
        json.explicitNulls = false
        json.allowStructuredMapKeys = true
    }
}
