/*
 * Stand-in: the support-library name that SmartRefreshLayout (refresh-layout-kernel 2.0.5) was
 * compiled against. An Android build's jetifier rewrites it to androidx; here this interface
 * takes that name and is the androidx one.
 */
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
