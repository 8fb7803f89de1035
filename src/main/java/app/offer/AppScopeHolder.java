/*
 * Holds one shared main-thread coroutine scope and a shared billing job slot in static fields.
 */
package app.offer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Job;

public abstract class AppScopeHolder {

    public static Job billingSession;
    public static final CoroutineScope scope = CoroutineScopeKt.MainScope();
}
