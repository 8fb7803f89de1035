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
 * Reads the user's ids and starts the click-device request on the IO dispatcher.
 */
public final class ClickDeviceLauncher extends SuspendBlock implements Function2 {
    public Object scope;

    public ClickDeviceLauncher(ContinuationType continuationType) {
        super(2, continuationType);
    }

    @Override
    public final ContinuationType create(Object scope, ContinuationType continuationType) {
        ClickDeviceLauncher clickDeviceLauncher = new ClickDeviceLauncher(continuationType);
        clickDeviceLauncher.scope = scope;
        return clickDeviceLauncher;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClickDeviceLauncher clickDeviceLauncher = (ClickDeviceLauncher) create((CoroutineScopeHolder) scope, (ContinuationType) continuation);
        UnitResult unit = UnitResult.INSTANCE;
        clickDeviceLauncher.invokeSuspend(unit);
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
        // The scope comes from create; invoking without create leaves it null.
        ArgChecks.launch(coroutineScope, CoroutineDispatchers.io, 0, new ClickDeviceAction(deviceId, openId, null), 2);
        return UnitResult.INSTANCE;
    }
}
