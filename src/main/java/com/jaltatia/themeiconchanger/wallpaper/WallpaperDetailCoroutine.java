package com.jaltatia.themeiconchanger.wallpaper;

import continuation.ContinuationType;
import core.UnitResult;
import coroutinebase.SuspendBlock;
import coroutines.CoroutineScopeHolder;
import functions.TwoArgFunction;
import imaging.ImageFiles;
import results.ResultChecks;

/**
 * A suspend block of arity 2 that decodes the image at path for the activity.
 */
public final class WallpaperDetailCoroutine extends SuspendBlock implements TwoArgFunction {
    public final WallpaperDetailActivity activity;
    public final String path;

    public WallpaperDetailCoroutine(WallpaperDetailActivity activity, String path, ContinuationType continuation) {
        super(2, continuation);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final ContinuationType create(Object value, ContinuationType continuation) {
        return new WallpaperDetailCoroutine(this.activity, this.path, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invocation builds a fresh instance before running it, so runs do not share state.
        return ((WallpaperDetailCoroutine) create((CoroutineScopeHolder) coroutineScope, (ContinuationType) continuation)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any decoding starts.
        ResultChecks.throwOnFailure(result);
        String path = this.path;
        return ImageFiles.decodeFromPath(this.activity, path);
    }
}
