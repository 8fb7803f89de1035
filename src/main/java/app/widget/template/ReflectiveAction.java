package app.widget.template;

/**
 * A method to call by reflection on a widget view, with its argument. Either field may be null.
 */
public final class ReflectiveAction {
    public String methodName;
    public Object argument;
}
