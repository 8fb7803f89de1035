/*
 * A suspend lambda written out as a state machine. invoke builds a fresh copy through create and
 * starts it. invokeSuspend runs one RalriTixCheck and returns the suspended marker while that
 * check waits.
 */
package offer;

import app.offer.RalriTixCheck;

import com.jaltatia.themeiconchanger.main.manager.ReceiverTheme;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that asks the server to hand out a theme of a collect activity (RalriTixCheck):
 * onSuccess runs when the server accepts it, onFailure otherwise.
 */
public final class ReceiveThemeCall extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 onFailure;
    public final ReceiverTheme theme;
    public final Function0 onSuccess;
    /**
     * The state: 0 before the check starts, 1 once it resumes. Any other value throws
     * IllegalStateException.
     */
    public int label;

    public ReceiveThemeCall(Function0 onFailure, ReceiverTheme theme, Function0 onSuccess, Continuation completion) {
        super(2, completion);
        this.onFailure = onFailure;
        this.theme = theme;
        this.onSuccess = onSuccess;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the three captured values into a new instance bound to completion, so each invoke
        // starts at label 0 with its own state.
        return new ReceiveThemeCall(this.onFailure, this.theme, this.onSuccess, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReceiveThemeCall) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                // throwOnFailure rethrows an exception carried in result rather than starting the
                // check.
                ResultKt.throwOnFailure(result);
                // Resumes here with label 1 once the check has finished.
                this.label = 1;
                if (new RalriTixCheck(this.onFailure, this.theme, this.onSuccess).check(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                // After resuming, result is only checked for a failure; its value is not read,
                // since the callbacks given to the check carry the outcome.
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
