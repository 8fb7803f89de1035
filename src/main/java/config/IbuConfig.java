package config;

/**
 * The server's answer on whether the user is a paying one, cached under "k_ibucf": ibu is 1 for a
 * paying user, 0 otherwise.
 */
public final class IbuConfig {
    /**
     * Stays 0, the non-paying value, until it is set.
     */
    public int ibu;
}
