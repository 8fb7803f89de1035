/*
 * Suspend lambda that logs a failed remote-config fetch. create stores the message on a new
 * instance, invoke runs that instance at once, and invokeSuspend writes the message to the Android
 * error log under the SessionConfigFetcher tag.
 */
package app.sessions2;

import android.util.Log;

import kotlin.jvm.functions.Function2;

import rf.w_2;

import vf.d_2;

public final class ConfigFetchErrorLogger extends xf.g_2 implements Function2 {
    public Object message;

    public ConfigFetchErrorLogger(d_2 continuation) {
        super(2, continuation);
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        ConfigFetchErrorLogger logger = new ConfigFetchErrorLogger(continuation);
        logger.message = obj;
        return logger;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The first argument is cast to String, so any other type throws ClassCastException before
        // anything is logged.
        return ((ConfigFetchErrorLogger) create((String) obj, (d_2) continuation)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eh.a_2.N(obj);
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) this.message));
        return w_2.a;
    }
}
