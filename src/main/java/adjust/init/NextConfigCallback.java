/*
 * Shared response handler whose kind decides both the branch and how target is cast. Kind 0
 * reports a direct send to a RetryPolicy; kind 1 finishes an EventReporter upload whose target is
 * the list of row ids that were sent; kind 2 answers the ibu check for IbuConfigLoader; any other
 * kind handles the InitNextConfigManager config fetch. Errors take that kind's retry path.
 * Successes delete uploaded rows, cache the ibu or next-init config in preferences, or retry when
 * the response is not a usable 200 with data. A target of the wrong type for its kind fails with a
 * ClassCastException.
 */
package adjust.init;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import callback.RetryPolicy;
import report.EventReporter;

public final class NextConfigCallback implements ResponseCallback {
    public final int kind;
    /**
     * Its type depends on kind: a RetryPolicy (which may be null), a List<Long>, an
     * IbuConfigLoader or an InitNextConfigManager.
     */
    public final Object target;
    
    public NextConfigCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        switch (kind) {
            case 0: {
                if (AdjustCore.config.debug) {
                    Log.i("Adjust_Sdk", "reportDirectly onError errorCode = " + errorCode + ", errorMessage = " + errorMessage);
                }
                RetryPolicy callback = (RetryPolicy) target;
                if (callback != null) {
                    // A null RetryPolicy is allowed and simply receives no result.
                    callback.onResult(false);
                }
                break;
            }
            case 1: {
                // Resets reportTime to 0 and reschedules the upload task 30000 ms later.
                EventReporter.reportTime = 0L;
                if (AdjustCore.config.debug) {
                    Log.i("Adjust_Sdk", "EventReporter report onError, retry after 10s");
                }
                EventReporter.handler().postDelayed( EventReporter.reportTask, 30000L );
                break;
            }
            case 2: {
                IbuConfigLoader strategy = (IbuConfigLoader) target;
                // Clears loaded so a later loadFromCache can run, then retries with firstLaunch
                // false, so the delay follows the stored attempt count.
                strategy.loaded = false;
                strategy.scheduleRetry(false);
                break;
            }
            default: {
                InitNextConfigManager configManager = (InitNextConfigManager) target;
                configManager.retryLoadNextConfig( false );
                break;
            }
        }
    }

    @Override
    public void onSuccess(JSONObject content) {
        switch (kind) {
            case 0: {
                if (AdjustCore.config.debug) {
                    Log.i("Adjust_Sdk", "reportDirectly response = " + content);
                }
                RetryPolicy callback = (RetryPolicy) target;
                if (callback != null) {
                    callback.onResult(true);
                }
                break;
            }
            case 1: {
                EventDatabase database = EventDatabase.getInstance( AdjustCore.application );
                List<Long> list = (List<Long>) target;
                // Locks the helper so the open, the deletes and the release run as one unit
                // against any other code that locks the same instance.
                synchronized (database) {
                    SQLiteDatabase sqLiteDatabase = database.open();
                    if (sqLiteDatabase != null) {
                        try {
                            // Deletes every uploaded id in one transaction; if any delete throws,
                            // endTransaction runs without setTransactionSuccessful and rolls all
                            // of the deletes back.
                            sqLiteDatabase.beginTransaction();
                            for (Long id : list) {
                                String[] args = {String.valueOf(id)};
                                // Each id is bound as a string argument to the _id = ? clause.
                                sqLiteDatabase.delete("report_event", EventDatabase.COLUMN_ID + " = ?", args);
                            }
                            sqLiteDatabase.setTransactionSuccessful();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Reached only when open returned a database, so every release
                                // here matches the open above.
                                sqLiteDatabase.endTransaction();
                                database.release();
                            } catch (Exception ignore) {
                            }
                        }
                    }
                }
                EventReporter.reportTime = 0L;
                if (AdjustCore.config.debug) {
                    Log.i("Adjust_Sdk", "EventReporter report successful");
                }
                // Calls report again right after a successful upload, with reportTime already
                // cleared.
                EventReporter.report();
                break;
            }
            case 2: {
                IbuConfigLoader strategy = (IbuConfigLoader) target;
                strategy.loaded = false;
                if( content.optInt( "ret" ) == 200 ) {
                    JSONObject data = content.optJSONObject( "data" );
                    if (data != null) {
                        int ibu = data.optInt("ibu", 0);
                        // Only ibu 1 ends the retries: the value is cached under k_ibucf so
                        // loadFromCache finds it next time, xh_is_ibu is tracked, and the method
                        // returns before scheduleRetry. Any other value, a non-200 code or missing
                        // data falls through to the retry.
                        if (ibu == 1) {
                            if( AdjustCore.config.debug ) {
                                Log.e( "Adjust_Sdk", "IbuConfigLoader 判断为付费用户，不再重试" );
                            }
                            PrefsCache prefsCache = AdjustStore.prefs;
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject();
                                jsonObject.put( "ibu", ibu );
                            } catch( JSONException e ) {
                                e.printStackTrace();
                                jsonObject = null;
                            }
                            if( jsonObject != null ) {
                                PrefsCache p = AdjustStore.prefs;
                                String value = jsonObject.toString();
                                p.prefs.edit().putString( "k_ibucf", value ).apply();
                            }
                            
                            com.applovin.impl.adview.t_2.p( AdjustCore.config.extra );
                            AdjustCore.trackEvent( "xh_is_ibu", null );
                            return; // 直接返回，不再重试
                        }
                    }
                }
                strategy.scheduleRetry(false);
                break;
            }
            default: {
                InitNextConfigManager configManager = (InitNextConfigManager) target;
                int code = content.optInt( "ret" );
                if (code == 200) {
                    JSONObject data = content.optJSONObject( "data" );
                    if (data != null) {
                        try {
                            // Stamps request_time with the local clock before parsing, replacing
                            // any server value, so the cached config records when it was fetched.
                            data.put( "request_time", System.currentTimeMillis() );
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        InitNextConfig config = InitNextConfig.fromJson( data );
                        PrefsCache prefsCache = AdjustStore.prefs;
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject();
                            jsonObject.put( "rate", config.rate );
                            jsonObject.put( "every", config.every );
                            jsonObject.put( "total", config.total );
                            jsonObject.put( "request_time", config.requestTime );
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonObject = null;
                        }
                        if( jsonObject != null ) {
                            PrefsCache p = AdjustStore.prefs;
                            String value = jsonObject.toString();
                            p.prefs.edit().putString( "k_intcf", value ).apply();
                        }
                        // tryNextInit is static and receives the freshly parsed config; the break
                        // skips the retry below.
                        InitNextConfigManager.tryNextInit( config );
                        break;
                    }
                }
                configManager.retryLoadNextConfig( false );
                break;
            }
        }
    }
}
