/*
 * Coroutine body that sends one unbindUser request with the two captured strings and logs any
 * exception instead of letting it propagate. create copies both strings into a new instance bound
 * to the given continuation. invoke builds that instance through create and runs its body once,
 * returning Unit. The body has no suspension point, so it runs entirely on the dispatcher that
 * launched it.
 */
package app.settings;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import net.ellazo.ServerDataProvider;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ClickDeviceAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the unique device id when no user info exists and an empty string otherwise, as chosen
     * by ClickDeviceLauncher.
     */
    public final String $deviceId;
    public final String $userId;

    public ClickDeviceAction(String deviceId, String userId, Continuation continuationType) {
        super(2, continuationType);
        this.$deviceId = deviceId;
        this.$userId = userId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuationType) {
        return new ClickDeviceAction(this.$deviceId, this.$userId, continuationType);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClickDeviceAction clickDeviceAction = (ClickDeviceAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        clickDeviceAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows a failure passed in as the resume value before the request is attempted.
        ResultKt.throwOnFailure(value);
        try {
            // The response is discarded; an exception from getServerDataApi or execute is caught
            // and logged under "clickDevice", so a failed unbind never cancels the parent scope.
            ServerDataProvider.getServerDataApi().unbindUser(this.$deviceId, this.$userId).execute();
        } catch (Exception e) {
            LogHelper.log("debug", "clickDevice", e);
        }
        return Unit.INSTANCE;
    }
}
