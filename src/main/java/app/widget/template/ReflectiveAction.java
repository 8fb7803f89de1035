package app.widget.template;

/**
 * Plain mutable key/value pair. Either field may be null.
 */
public final class ReflectiveAction {
    public String key;
    public Object value;
}
