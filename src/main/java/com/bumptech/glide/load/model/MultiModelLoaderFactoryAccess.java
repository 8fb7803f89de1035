package com.bumptech.glide.load.model;

import java.util.ArrayList;

/**
 * Opens MultiModelLoaderFactory's package-private getDataClasses to a loader registry kept outside
 * this package, as ModelLoaderRegistry.getDataClasses does inside it.
 */
public final class MultiModelLoaderFactoryAccess {

    private MultiModelLoaderFactoryAccess() {
    }

    /** The data classes the registered loaders can turn the model class into, as a new list. */
    public static ArrayList<Class<?>> getDataClasses(MultiModelLoaderFactory factory, Class<?> modelClass) {
        // A copy, so callers may change it without touching the factory's result.
        return new ArrayList<>(factory.getDataClasses(modelClass));
    }
}
