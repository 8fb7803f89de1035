/*
 * Parsed init config. fromJson copies six string fields with optString, so absent keys become
 * empty strings rather than null, and reads googlev3 as an int that defaults to 0. ConfigCallback
 * writes the same keys back when it caches the config.
 */
package adjust.init;

import org.json.JSONObject;

public final class InitConfig {
    
    public String appKey;

    public String init;

    public String initType;

    public String conversion;

    public String conversionName;

    public String conversionType;

    public int googlePlayV3;

    public static InitConfig fromJson(JSONObject jsonObject) {
        InitConfig config = new InitConfig();
        config.appKey = jsonObject.optString( "app_key" );
        config.init = jsonObject.optString( "init" );
        config.initType = jsonObject.optString( "init_type" );
        config.conversion = jsonObject.optString( "conversion" );
        config.conversionName = jsonObject.optString( "conversion_name" );
        config.conversionType = jsonObject.optString( "conversion_type" );
        config.googlePlayV3 = jsonObject.optInt( "googlev3", 0 );

        return config;
    }
}
