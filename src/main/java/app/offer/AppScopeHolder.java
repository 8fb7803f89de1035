package app.offer;

import checks.ArgChecks;

import coroutines.TaskHandle;

import scopes.BoundScope;

/**
 * Process-wide scope and billing task handle shared by the offer code.
 */
public abstract class AppScopeHolder {

    public static TaskHandle billingSession;
    public static final BoundScope scope = ArgChecks.createScope();
}
