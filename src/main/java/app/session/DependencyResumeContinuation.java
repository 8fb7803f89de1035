/*
 * Holds the suspended state of DependencyResolver.resolve, including its iterator, maps, current
 * element and resume label, so a call can continue where it suspended.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import continuation.ContinuationImpl;

import coroutine.ContinuationType;

import sync.Mutex;

public final class DependencyResumeContinuation extends ContinuationImpl {
    public DependencyGraph dependency;
    public Iterator iterator;
    public Mutex mutex;
    public final /* synthetic */ DependencyResolver owner;
    public Map subscriberMap;
    public Map resultMap;
    public Object current;
    public Object result;
    public int label;

    public DependencyResumeContinuation(DependencyResolver owner, ContinuationType completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so resolve reuses this object and its
        // saved label instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(this);
    }
}
