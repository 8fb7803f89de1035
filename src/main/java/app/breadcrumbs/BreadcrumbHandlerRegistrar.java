/*
 * Implements the breadcrumb hook without registering anything: each call ignores the handler it is
 * given and writes a debug message through the Crashlytics logger.
 */
package app.breadcrumbs;

import com.google.firebase.crashlytics.internal.Logger;

public final class BreadcrumbHandlerRegistrar implements BreadcrumbHandler {
    @Override // app.breadcrumbs.BreadcrumbHandler
    public final void registerHandler(com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler breadcrumbHandler) {
        Logger.getLogger().d("Could not register handler for breadcrumbs events.", null);
    }
}
