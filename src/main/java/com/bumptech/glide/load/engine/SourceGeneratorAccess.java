package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.model.ModelLoader;

/**
 * Opens the package-private steps of Glide's SourceGenerator to a DataFetcher callback kept
 * outside this package: a result or failure counts only while its LoadData is still the
 * generator's current one, as in the generator's own callback.
 */
public final class SourceGeneratorAccess {

    private SourceGeneratorAccess() {
    }

    public static void onDataReady(Object generator, ModelLoader.LoadData<?> loadData, Object data) {
        // Typed Object so callers need not name the package-private class. Anything but a
        // SourceGenerator throws ClassCastException.
        SourceGenerator sourceGenerator = (SourceGenerator) generator;
        // A result from a LoadData that is no longer current is dropped without notice.
        if (sourceGenerator.isCurrentRequest(loadData)) {
            sourceGenerator.onDataReadyInternal(loadData, data);
        }
    }

    public static void onLoadFailed(Object generator, ModelLoader.LoadData<?> loadData, Exception e) {
        SourceGenerator sourceGenerator = (SourceGenerator) generator;
        // A stale failure is dropped the same way.
        if (sourceGenerator.isCurrentRequest(loadData)) {
            sourceGenerator.onLoadFailedInternal(loadData, e);
        }
    }
}
