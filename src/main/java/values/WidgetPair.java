package values;

/**
 * One row of the preset suit list: the stored preset (a WidgetConfig) and the renderer made for
 * its type and style (a WidgetCallback; null when the type has no suit renderer).
 */
public final class WidgetPair {
    /**
     * Both fields are typed Object, so callers cast them; callback may be null.
     */
    public final Object config;
    public final Object callback;

    public WidgetPair(Object config, Object callback) {
        this.config = config;
        this.callback = callback;
    }
}
