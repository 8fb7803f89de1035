package app.breadcrumbs;

import a7.o_2;

/**
 * Receives the handler that breadcrumb events should be passed to.
 */
public interface BreadcrumbHandler {

    void registerHandler(o_2 breadcrumbHandler);

}
