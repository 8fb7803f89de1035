/*
 * Suspend lambda that edits a mutable preferences object. It stores the captured value under the
 * captured key, or removes the key when the value is null, and then passes the edited preferences
 * to ConfigCache.updateConfigs. create binds a preferences argument to a fresh copy, and invoke
 * runs that copy once.
 */
package app.sessions2;

import app.datastore.a_2;
import app.datastore.d_2;

import kotlin.jvm.functions.Function2;

import rf.w_2;

public final class CacheWriteAction extends xf.g_2 implements Function2 {
    public Object preferences;

    public final Object value;
    public final d_2 key;
    public final ConfigCache cache;

    public CacheWriteAction(d_2 key, ConfigCache configCache, Object obj, vf.d_2 continuation) {
        super(2, continuation);
        this.value = obj;
        this.key = key;
        this.cache = configCache;
    }

    @Override
    public final vf.d_2 create(Object obj, vf.d_2 continuation) {
        CacheWriteAction action = new CacheWriteAction(this.key, this.cache, this.value, continuation);
        // The preferences argument becomes the receiver that invokeSuspend edits.
        action.preferences = obj;
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CacheWriteAction) create((a_2) obj, (vf.d_2) continuation)).invokeSuspend(w_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        eh.a_2.N(obj);
        a_2 mutablePreferences = (a_2) this.preferences;
        d_2 key = this.key;
        Object obj2 = this.value;
        // A null value deletes the key rather than storing a null entry.
        if (obj2 != null) {
            mutablePreferences.c(key, obj2);
        } else {
            mutablePreferences.b();
            mutablePreferences.a.remove(key);
        }
        // Runs after both branches, so the cache is updated whether the key was written or
        // removed.
        ConfigCache.updateConfigs(this.cache, mutablePreferences);
        return w_2.a;
    }
}
