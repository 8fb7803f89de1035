/*
 * Coroutine body that reads the current user info, picks which identifier to send, and starts a
 * ClearThemeAction on the IO dispatcher as a child of the scope it runs in. create stores the
 * receiving CoroutineScope in the scope field, and invokeSuspend casts it back before launching.
 * The launcher itself does no network work and returns as soon as the child is started.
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

public final class ClearThemeLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create to the coroutine's receiver scope; invokeSuspend needs it so the child launch
     * is tied to this coroutine's parent.
     */
    public Object scope;

    public ClearThemeLauncher(Continuation continuationType) {
        super(2, continuationType);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuationType) {
        ClearThemeLauncher clearThemeLauncher = new ClearThemeLauncher(continuationType);
        clearThemeLauncher.scope = scope;
        return clearThemeLauncher;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearThemeLauncher clearThemeLauncher = (ClearThemeLauncher) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        clearThemeLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        UserInfo info = DeviceUtil.getUserInfo();
        // Exactly one id is non-empty: with user info, openId is sent and the device id is "";
        // without it, openId is "" and the unique device id is sent.
        String openId = info == null ? "" : info.openId;
        String deviceId = info == null ? DeviceUtil.getUniqueDeviceId() : "";
        // Launched and not awaited, so this body returns Unit at once; the device id fills the
        // action's first constructor argument and the open id its second.
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearThemeAction(deviceId, openId, null));
        return Unit.INSTANCE;
    }
}
