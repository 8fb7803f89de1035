package ad.types;

/**
 * Represent the JS Bridge type. The three possible types are NATIVE, JAVASCRIPT and NONE.
 */
public enum JsBridgeType
{
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    /**
     * Lowercase wire name for the bridge type; toString returns it instead of the constant name.
     */
    public final String value;

    JsBridgeType(final String format)
    {
        this.value = format;
    }

    @Override
    public final String toString()
    {
        return value;
    }
}
