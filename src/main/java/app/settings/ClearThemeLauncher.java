package app.settings;

import kotlin.jvm.functions.Function2;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import coroutines.CoroutineDispatchers;
import kotlinx.coroutines.CoroutineScope;

import base.UnitResult;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import collect.Collections2;
import kotlin.coroutines.Continuation;
import suspend.SuspendBlock;

/**
 * Reads the user's ids and starts the clear-theme request on the IO dispatcher.
 */
public final class ClearThemeLauncher extends SuspendBlock implements Function2 {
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
        UnitResult unit = UnitResult.INSTANCE;
        clearThemeLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Collections2.checkResult(value);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        UserInfo info = DeviceUtils.getUserInfo();
        // Exactly one id is sent: the open id when user info exists, otherwise the device id, with
        // the other left empty.
        String openId = info == null ? "" : info.openId;
        String deviceId = info == null ? DeviceUtils.getDeviceId() : "";
        // The device id goes in the first constructor slot, which the action names themeId.
        BuildersKt.launch(coroutineScope, CoroutineDispatchers.io, CoroutineStart.DEFAULT, new ClearThemeAction(deviceId, openId, null));
        return UnitResult.INSTANCE;
    }
}
