/*
 * Continuation state for WidgetConfig.fetchConfigs, with slots for an object and a lock that are
 * kept across suspension. Each resumption stores the result, sets the label's sign bit and calls
 * fetchConfigs again with this object.
 */
package app.sessions2;

import vf.d_2;

public final class FetcherContinuation extends xf.c_2 {
    public Object savedObject;
    public sg.a_2 savedLock;
    public Object result;
    public int label;

    public final WidgetConfig config;

    public FetcherContinuation(WidgetConfig widgetConfig, d_2 continuation) {
        super(continuation);
        this.config = widgetConfig;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.config.fetchConfigs(this);
    }
}
