package config;

/**
 * Mode a Config is built with; DEFAULT is the one MultiTypeHolder.createDefault starts from.
 */
public enum ConfigMode {
    /**
     * The only constant. A non-null mode is always DEFAULT.
     */
    DEFAULT
}
