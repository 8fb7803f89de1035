/*
 * Keeps checking the ibu flag until a cached answer exists. loadFromCache reads k_ibucf from
 * preferences and, if the value is missing or not valid JSON, calls scheduleRetry. scheduleRetry
 * posts an IntArgTask on the main thread after a delay that grows with an attempt count stored in
 * preferences. The loaded flag blocks re-entry while a load is pending; NextConfigCallback kind 2
 * clears it and then either caches k_ibucf when ibu is 1 or schedules another retry.
 */
package adjust.init;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.task.IntArgTask;
import config.IbuConfig;

/**
 * ibu 拉取逻辑
 * 1、拉取
 * 2、解析
 * 3、缓存
 * */
public final class IbuConfigLoader {
    public static final IbuConfigLoader instance = new IbuConfigLoader();
    
    public final Handler handler = new Handler( Looper.getMainLooper() );
    /**
     * Guards against overlapping loads; after a cache miss it stays true until NextConfigCallback
     * resets it.
     */
    public boolean loaded = false;

    public IbuConfigLoader() {
    }
    
    public void loadFromCache() {
        if( loaded ) {
            return;
        }
        loaded = true;

        // 获取数据
        SharedPreferences preferences = AdjustStore.prefs.prefs;
        IbuConfig strategy = null;
        String content = preferences.getString( "k_ibucf", null );
        // 解析数据
        if( !TextUtils.isEmpty(content) ) {
            try {
                JSONObject json = new JSONObject(content);
                strategy = new IbuConfig();
                strategy.ibu = json.optInt("ibu", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 解析成功
        if( strategy != null ) {
            // Cache hit: the flag is reset and no request is scheduled.
            loaded = false;
        }
        // 解析失败
        else {
            if( AdjustCore.config.debug ) {
                Log.e( "Adjust_Sdk", "IbuConfigLoader 数据为空，需尝试拉取" );
            }
            scheduleRetry( true );
        }
    }

    public void scheduleRetry(boolean firstLaunch) {
        // k_ibclcnt persists across launches, so the limit of 100 attempts applies in total, not
        // per session.
        int retryCount = AdjustStore.prefs.prefs.getInt( "k_ibclcnt", 0 );
        if( retryCount < 100 ) {
            // 重试时间衰减
            long delayMillis = 0;
            // Example: a count of 0 or firstLaunch gives 0 s, a count of 5 gives 10 s, 25 gives 60
            // s and 40 gives 120 s.
            if( retryCount == 0 || firstLaunch ) {
                delayMillis = 0;
            } else if( retryCount < 10 ) {
                delayMillis = 10 * 1000;
            } else if( retryCount < 20 ) {
                delayMillis = 15 * 1000;
            } else if( retryCount < 30 ) {
                delayMillis = 60 * 1000;
            } else {
                delayMillis = 2 * 60 * 1000;
            }
            if( AdjustCore.config.debug ) {
                StringBuilder sb = new StringBuilder();
                sb.append( "IbuConfigLoader retry load：已重试 " );
                sb.append( retryCount );
                sb.append( " 次，" );
                sb.append( delayMillis / 1000 );
                sb.append( " 秒后重试" );
                Log.e( "Adjust_Sdk", sb.toString() );
            }
            // The post-increment gives the task the current count while one more is saved below;
            // for example, 3 is passed and 4 is stored.
            handler.postDelayed( new IntArgTask( retryCount++, 4, this ), delayMillis );
            
            AdjustStore.prefs.prefs.edit().putInt( "k_ibclcnt", retryCount ).apply();
        } else {
            if( AdjustCore.config.debug ) {
                StringBuilder sb = new StringBuilder();
                sb.append( "IbuConfigLoader retry load：重试次数已经用尽，后续不会再重试" );
                Log.e( "Adjust_Sdk", sb.toString() );
            }
        }
    }
}
