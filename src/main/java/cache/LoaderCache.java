package cache;

import java.util.HashMap;
import java.util.List;

/**
 * Model loaders built per model class, kept beside a MultiModelLoaderFactory by the loader
 * registry holder (ProductDetailsParamsBuilder kind 12); kind 1 is that cache.
 */
public final class LoaderCache {
    public final int kind;
    /**
     * Keyed by model class; each list holds the loaders built for that class.
     */
    public final HashMap<Class<?>, List<?>> loaders = new HashMap<>();

    public LoaderCache(int kind) {
        this.kind = kind;
    }
}
