package com.jaltatia.themeiconchanger.wallpaper;

import kotlin.coroutines.Continuation;
import core.UnitResult;
import coroutinebase.SuspendBlock;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import imaging.ImageFiles;
import results.ResultChecks;

/**
 * A suspend block of arity 2 that decodes the image at path for the activity.
 */
public final class WallpaperDetailCoroutine extends SuspendBlock implements Function2 {
    public final WallpaperDetailActivity activity;
    public final String path;

    public WallpaperDetailCoroutine(WallpaperDetailActivity activity, String path, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new WallpaperDetailCoroutine(this.activity, this.path, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invocation builds a fresh instance before running it, so runs do not share state.
        return ((WallpaperDetailCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(UnitResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any decoding starts.
        ResultChecks.throwOnFailure(result);
        String path = this.path;
        return ImageFiles.decodeFromPath(this.activity, path);
    }
}
