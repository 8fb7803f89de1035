package app.context;

/**
 * Something bound to a view's state while it is shown: bindState when the state is entered,
 * unbindState when it is left.
 */
public abstract class ContextHolder {

    /**
     * Called on entering the state; each call is paired with one unbindState on leaving it.
     */
    public abstract void bindState();

    public abstract void unbindState();
}
