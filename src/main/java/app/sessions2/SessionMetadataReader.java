/*
 * Reads session settings from the app's manifest meta-data, loaded once in the constructor into a
 * bundle that never changes afterwards. Each getter returns a value only when its key is present
 * and null otherwise, so callers can tell an unset setting from a stored default. fetchConfigs
 * returns at once without doing any work, so the values never change after construction.
 */
package app.sessions2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import lg.c0_2;

import rf.w_2;

import vf.d_2;

public final class SessionMetadataReader implements SessionConfigSource {
    public final Bundle metaData;

    public SessionMetadataReader(final Context context) {
        Bundle bundle;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Flag 128 is PackageManager.GET_META_DATA; without it the metaData field is not
            // filled.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            bundle = applicationInfo.metaData;
            // Missing meta-data becomes the shared empty bundle, so the getters see no keys
            // instead of failing on null.
            if (bundle == null) {
                bundle = Bundle.EMPTY;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package surfaces as the original checked NameNotFoundException, thrown
            // unchanged through rethrow.
            throw rethrow(e);
        }
        this.metaData = bundle;
    }

    @Override // app.sessions2.SessionConfigSource
    public final Boolean getSessionEnabled() {
        if (this.metaData.containsKey("firebase_sessions_enabled")) {
            // getBoolean is reached only when the key exists, so a stored false comes back as
            // false, not null.
            return Boolean.valueOf(this.metaData.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override // app.sessions2.SessionConfigSource
    public final kg.a_2 getRestartTimeout() {
        if (this.metaData.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The stored integer is read as seconds; for example, 1800 gives a thirty-minute
            // timeout.
            return new kg.a_2(c0_2.s(this.metaData.getInt("firebase_sessions_sessions_restart_timeout"), kg.c_2.SECONDS));
        }
        return null;
    }

    @Override // app.sessions2.SessionConfigSource
    public final Double getSamplingRate() {
        if (this.metaData.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(this.metaData.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override // app.sessions2.SessionConfigSource
    public final Object fetchConfigs(d_2 continuation) {
        return w_2.a;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the same exception object is thrown; the
        // RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
