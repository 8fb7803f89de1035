/*
 * Coroutine body that sends one clearVipActivity request with the two captured strings and logs
 * any exception instead of letting it propagate. create copies both strings into a new instance
 * bound to the given continuation. invoke builds that instance through create and runs its body
 * once, returning Unit. The body has no suspension point, so it runs start to finish on whatever
 * dispatcher launched it.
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

public final class ClearThemeAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the launcher's first argument, which is the unique device id when no user info
     * exists and an empty string otherwise.
     */
    public final String $themeId;
    public final String $userId;

    public ClearThemeAction(String themeId, String userId, Continuation continuationType) {
        super(2, continuationType);
        this.$themeId = themeId;
        this.$userId = userId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuationType) {
        return new ClearThemeAction(this.$themeId, this.$userId, continuationType);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ClearThemeAction clearThemeAction = (ClearThemeAction) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        clearThemeAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows a failure passed in as the resume value before any work starts.
        ResultKt.throwOnFailure(value);
        try {
            // The result of execute() is discarded; an exception from getServerDataApi or execute
            // is caught and logged under "clearTheme", so a failed request never fails the
            // surrounding scope.
            ServerDataProvider.getServerDataApi().clearVipActivity(this.$themeId, this.$userId).execute();
        } catch (Exception e) {
            LogHelper.log("debug", "clearTheme", e);
        }
        return Unit.INSTANCE;
    }
}
