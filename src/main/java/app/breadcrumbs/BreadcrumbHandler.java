/*
 * Declares a single hook for handing a Crashlytics breadcrumb handler to an implementation.
 */
package app.breadcrumbs;


public interface BreadcrumbHandler {

    void registerHandler(com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler breadcrumbHandler);

}
