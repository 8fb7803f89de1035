/*
 * Handles the responses of two InitConfigManager requests, with kind choosing the branch. Kind 0
 * handles the init config: on a 200 response with a data object it parses an InitConfig, caches it
 * as JSON in preferences under k_icfg and passes it to handleArpuEvent. Any other kind handles a
 * response that yields a PendingEvent: it stamps the event with the current time, saves it and
 * hands it to processPendingEvent. An error, a non-200 code or missing data sends kind 0 to
 * retryLoadConfig(false) and any other kind to handleArpuFailure.
 */
package adjust.init;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigCallback implements ResponseCallback {

    /**
     * Selects the branch in both callbacks: 0 for the InitConfig response, any other value for the
     * PendingEvent response.
     */
    public final int kind;
    public final InitConfigManager owner;

    public ConfigCallback(InitConfigManager callback, int kind) {
        this.kind = kind;
        owner = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        switch( kind ) {
            case 0: {
                if( AdjustCore.config.debug ) {
                    Log.e( "Adjust_Sdk", "InitConfigManager onError errorCode = " + errorCode + ", errorMessage = " + errorMessage );
                }
                // Passes false, unlike ConfigRetryTask, which calls the same method with true when
                // its posted retry runs.
                owner.retryLoadConfig( false );
                break;
            }
            default: {
                owner.handleArpuFailure();
                break;
            }
        }
    }

    @Override
    public void onSuccess(JSONObject content) {
        switch( kind ) {
            case 0: {
                int code = content.optInt( "ret" );
                if (code == 200) {
                    JSONObject data = content.optJSONObject( "data" );
                    if (data != null) {
                        InitConfig config = InitConfig.fromJson( data );
                        // 缓存数据
                        PrefsCache prefsCache = AdjustStore.prefs;
                        // Re-serializes only the parsed fields rather than the raw data, so the
                        // cache holds exactly the keys that InitConfig.fromJson reads back.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put( "app_key", config.appKey );
                            jsonObject.put( "init", config.init );
                            jsonObject.put( "init_type", config.initType );
                            jsonObject.put( "conversion", config.conversion );
                            jsonObject.put( "conversion_name", config.conversionName );
                            jsonObject.put( "conversion_type", config.conversionType );
                            jsonObject.put( "googlev3", config.googlePlayV3 );
                        } catch( JSONException e ) {
                            e.printStackTrace();
                            jsonObject = null;
                        }
                        if( jsonObject != null ) {
                            PrefsCache p = AdjustStore.prefs;
                            String value = jsonObject.toString();
                            p.prefs.edit().putString( "k_icfg", value ).apply();
                        }

                        owner.handleArpuEvent( config );
                        // Only this success path breaks out before the retry call below.
                        break;
                    }
                }
                owner.retryLoadConfig( false );
                break;
            }
            default: {
                int code = content.optInt( "ret" );
                if (code == 200) {
                    JSONObject data = content.optJSONObject( "data" );
                    if (data != null) {
                        PendingEvent pendingEvent = PendingEvent.fromJson( data );
                        // Overwrites any currentTime sent by the server with the local receipt
                        // time before the event is saved.
                        pendingEvent.currentTime = System.currentTimeMillis();
                        
                        AdjustStore.savePendingEvent(pendingEvent);
                        
                        owner.processPendingEvent( pendingEvent );
                        break;
                    }
                }
                owner.handleArpuFailure();
                break;
            }
        }
    }
}
