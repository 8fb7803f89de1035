/*
 * Coroutine body in the state-machine form of a suspend lambda. create copies the activity and
 * path into a fresh instance bound to a continuation, invoke starts that instance, and
 * invokeSuspend resumes it by label. At label 0 it calls setWallpaperOrLock and returns the
 * suspended marker if that call suspends. When the call later resumes, label 1 only rethrows a
 * failure.
 */
package com.jaltatia.themeiconchanger.wallpaper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspendable block that sets the saved image at filePath as the home wallpaper of the detail
 * screen, through setWallpaperOrLock (which toasts on success and hides the loading view).
 */
public final class ApplyWallpaperJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WallpaperDetailActivity activity;
    public final String filePath;
    /**
     * Resume point: 0 before the call and 1 after it. Any other value means resume came before
     * invoke.
     */
    public int label;

    public ApplyWallpaperJob(WallpaperDetailActivity activity, String filePath, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ApplyWallpaperJob(this.activity, this.filePath, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke runs a new instance, so launching the same job again does not reuse an old
        // label.
        return ((ApplyWallpaperJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that a later resume lands in case 1 instead of calling
                // setWallpaperOrLock twice.
                this.label = 1;
                if (WallpaperSetterKt.setWallpaperOrLock(this.activity, this.filePath, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
