package config;

/**
 * A built setting: a value and the mode it applies in (see MultiTypeHolder.toConfig).
 */
public final class Config {
    public final int value;
    public final ConfigMode mode;

    /**
     * Both fields are final, so a Config never changes once built.
     */
    public Config(int value, ConfigMode mode) {
        this.value = value;
        this.mode = mode;
    }
}
