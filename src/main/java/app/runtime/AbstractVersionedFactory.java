package app.runtime;

import app.random.RandomSource;

/**
 * Picks platform-dependent implementations; a subclass decides by the running platform version.
 */
public abstract class AbstractVersionedFactory {
    /**
     * The random source for the running platform.
     */
    public abstract RandomSource create();
}
