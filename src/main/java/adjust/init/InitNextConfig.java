/*
 * Parsed next-init config with rate, every, total and request_time, each defaulting to 0 when
 * missing; NextConfigCallback sets request_time locally before parsing and caches these four keys.
 */
package adjust.init;

import org.json.JSONObject;

public final class InitNextConfig {
    
    public double rate;

    public int every;

    public int total;

    public long requestTime;

    public static InitNextConfig fromJson(JSONObject jsonObject) {
        InitNextConfig config = new InitNextConfig();
        config.rate = jsonObject.optDouble( "rate", 0 );
        config.every = jsonObject.optInt( "every", 0 );
        config.total = jsonObject.optInt( "total", 0 );
        config.requestTime = jsonObject.optLong( "request_time", 0L );

        return config;
    }
}
