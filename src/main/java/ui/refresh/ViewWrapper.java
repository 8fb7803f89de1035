/*
 * Keeps the delegate given at construction in mDelegate; declares no methods itself.
 */
package ui.refresh;

public final class ViewWrapper implements t5.b_2 {
    public final re.a_2 mDelegate;

    public ViewWrapper(re.a_2 delegate) {
        mDelegate = delegate;
    }

}
