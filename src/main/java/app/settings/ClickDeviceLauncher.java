/*
 * Coroutine body that reads the current user info, picks which identifier to send, and starts a
 * ClickDeviceAction on the IO dispatcher as a child of its own scope. create stores the receiving
 * CoroutineScope in the scope field, and invokeSuspend later casts it back to launch into. The
 * launcher does no network work itself and finishes as soon as the child is started.
 */
package app.settings;

import kotlin.jvm.functions.Function2;

import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClickDeviceLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Written by create with the coroutine's receiver scope; invokeSuspend launches the child into
     * it so cancellation of this coroutine reaches the request.
     */
    public Object scope;

    public ClickDeviceLauncher(Continuation continuationType) {
        super(2, continuationType);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuationType) {
        ClickDeviceLauncher clickDeviceLauncher = new ClickDeviceLauncher(continuationType);
        clickDeviceLauncher.scope = scope;
        return clickDeviceLauncher;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClickDeviceLauncher clickDeviceLauncher = (ClickDeviceLauncher) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        clickDeviceLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        UserInfo info = DeviceUtil.getUserInfo();
        // Only one id is non-empty: a logged-in user sends openId with an empty device id, and no
        // user info sends "" with the unique device id.
        String openId = info == null ? "" : info.openId;
        String deviceId = info == null ? DeviceUtil.getUniqueDeviceId() : "";
        // Started without waiting, so this body returns Unit immediately while the unbind request
        // runs afterwards on the IO dispatcher.
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClickDeviceAction(deviceId, openId, null));
        return Unit.INSTANCE;
    }
}
