/*
 * Continuation state for ConfigCache.writeValue. Each resumption stores the result, sets the
 * label's sign bit and calls writeValue again with null key and value, passing this object so the
 * call can continue from its saved step.
 */
package app.sessions2;

import vf.d_2;

public final class ConfigLoadContinuation extends xf.c_2 {
    public int label;
    public final ConfigCache cache;
    public Object result;

    public ConfigLoadContinuation(ConfigCache configCache, d_2 continuation) {
        super(continuation);
        this.cache = configCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.cache.writeValue(null, null, this);
    }
}
