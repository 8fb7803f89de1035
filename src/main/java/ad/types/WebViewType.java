package ad.types;

/**
 * Represent the ad data types. The three possible types are HTML, NATIVE and JAVASCRIPT.
 */
public enum WebViewType
{
    HTML("html"),

    NATIVE("native"),

    JAVASCRIPT("javascript");

    /**
     * Lowercase wire name for this type; toString returns it, so string concatenation yields it.
     */
    public final String value;

    WebViewType(final String format)
    {
        this.value = format;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
