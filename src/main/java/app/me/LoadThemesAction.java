/*
 * Runs as a coroutine state machine. invoke builds a fresh copy through create, with the same page
 * and ids, and runs invokeSuspend from state 0. State 0 starts the loader. If the loader suspends,
 * the suspension marker is returned, and the resumed call lands in state 1. State 1 only rethrows
 * a failure before finishing with Unit.
 */
package app.me;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine MineThemeFragment.loadThemes launches: MineThemeLoader fetches the fragment's
 * current page of themes for the device id (sent when there is no account) and the open id, and
 * shows the result.
 */
public final class LoadThemesAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MineThemeFragment page;

    public final String deviceId;

    public final String openId;

    /**
     * 0 before the load starts and 1 once it has been started; any other value means resume was
     * called without invoke.
     */
    public int label;

    public LoadThemesAction(MineThemeFragment page, String deviceId, String openId, Continuation continuation) {
        super(2, continuation);
        this.page = page;
        this.deviceId = deviceId;
        this.openId = openId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadThemesAction(page, deviceId, openId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadThemesAction action = (LoadThemesAction) create(obj, (Continuation) obj2);
        return action.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the load call, so a resume after suspension enters case 1 rather than
                // starting a second load.
                this.label = 1;
                if (new MineThemeLoader(page, deviceId, openId).load(this) == suspended) {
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
