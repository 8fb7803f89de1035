package app.settings;

import functions.Function2;

import app.common.DeviceUtils;

import com.jaltatia.themeiconchanger.sub.data.UserInfo;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineScopeHolder;

import base.UnitResult;

import checks.ArgChecks;
import collect.Collections2;
import continuation.ContinuationType;
import suspend.SuspendBlock;

/**
 * Reads the user's ids and starts the clear-theme request on the IO dispatcher.
 */
public final class ClearThemeLauncher extends SuspendBlock implements Function2 {
    public Object scope;

    public ClearThemeLauncher(ContinuationType continuationType) {
        super(2, continuationType);
    }

    @Override
    public final ContinuationType create(Object scope, ContinuationType continuationType) {
        ClearThemeLauncher clearThemeLauncher = new ClearThemeLauncher(continuationType);
        clearThemeLauncher.scope = scope;
        return clearThemeLauncher;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearThemeLauncher clearThemeLauncher = (ClearThemeLauncher) create((CoroutineScopeHolder) scope, (ContinuationType) continuation);
        UnitResult unit = UnitResult.INSTANCE;
        clearThemeLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Collections2.checkResult(value);
        CoroutineScopeHolder coroutineScope = (CoroutineScopeHolder) this.scope;
        UserInfo info = DeviceUtils.getUserInfo();
        // Exactly one id is sent: the open id when user info exists, otherwise the device id, with
        // the other left empty.
        String openId = info == null ? "" : info.openId;
        String deviceId = info == null ? DeviceUtils.getDeviceId() : "";
        // The device id goes in the first constructor slot, which the action names themeId.
        ArgChecks.launch(coroutineScope, CoroutineDispatchers.io, 0, new ClearThemeAction(deviceId, openId, null), 2);
        return UnitResult.INSTANCE;
    }
}
