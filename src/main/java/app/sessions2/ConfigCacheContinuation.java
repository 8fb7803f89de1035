/*
 * Continuation state for ConfigRepository.refresh. Each resumption stores the result, marks the
 * label and calls refresh again with this object so the method can continue from its saved step.
 */
package app.sessions2;

import vf.d_2;

public final class ConfigCacheContinuation extends xf.c_2 {
    public Object result;
    public int label;
    public ConfigRepository savedRepository;
    public final ConfigRepository repository;

    public ConfigCacheContinuation(ConfigRepository configRepository, d_2 continuation) {
        super(continuation);
        this.repository = configRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set on each resumption before refresh is entered again with this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refresh(this);
    }
}
