/*
 * Runs as a coroutine state machine. invoke copies the job through create, keeping the same
 * action, and runs invokeSuspend from state 0, where OfferDetailLoader does the work. A suspended
 * load returns the marker. Its resumption enters state 1, which rethrows any failure and otherwise
 * ends with Unit.
 */
package app.offer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Suspendable block that loads the discount offer: the offer id from the server, then its product
 * details; action runs once that product query ends, whether it succeeded or not.
 */
public final class OfferLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0 action;
    public int label;

    public OfferLoadJob(Function0 action, Continuation continuation) {
        super(2, continuation);
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OfferLoadJob(this.action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OfferLoadJob) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Advanced first, so a resumed call finishes in case 1 instead of loading again.
                this.label = 1;
                // A null action becomes a no-op returning Unit, so the loader is never handed null
                // to run.
                if (new OfferDetailLoader(this.action != null ? this.action : () -> Unit.INSTANCE).load(this) == suspended) {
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
