/*
 * Runs the home-wallpaper call as the body of a Kotlin coroutine. Launching calls create to get a
 * fresh instance bound to the new continuation, then invokeSuspend runs the wallpaper call in a
 * single step with no suspension point.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import kotlin.coroutines.Continuation;
import app.support.util.BatteryUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

/**
 * A suspend block of arity 2 that sets the image at path as the activity's home wallpaper and
 * returns whether that succeeded.
 */
public final class WallpaperDetailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WallpaperDetailActivity activity;
    public final String path;

    public WallpaperDetailCoroutine(WallpaperDetailActivity activity, String path, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The value argument is ignored; the copy keeps activity and path and only takes the new
        // continuation.
        return new WallpaperDetailCoroutine(this.activity, this.path, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((WallpaperDetailCoroutine) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resumed result that holds a failure is rethrown here, before the wallpaper call runs.
        ResultKt.throwOnFailure(result);
        String path = this.path;
        return BatteryUtils.setWallpaper(this.activity, path);
    }
}
