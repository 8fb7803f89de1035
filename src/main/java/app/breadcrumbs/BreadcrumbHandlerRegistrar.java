package app.breadcrumbs;

import a7.o_2;

import androidx.lifecycle.u0_2;

public final class BreadcrumbHandlerRegistrar implements BreadcrumbHandler {
    @Override // app.breadcrumbs.BreadcrumbHandler
    public final void registerHandler(o_2 breadcrumbHandler) {
        // The argument is never stored; only a fixed message string is passed on.
        u0_2.g.j("Could not register handler for breadcrumbs events.", null);
    }
}
