/*
 * Runs the purchase handling as a one-step coroutine. invokeSuspend builds a ProductLoader from
 * the context, the purchase list and the onComplete callback, then awaits its load; label keeps a
 * resumed task from loading a second time. invoke starts a fresh copy through create, and the
 * scope argument is not used.
 */
package xb;

import android.content.Context;

import app.subscription.ProductLoader;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine launched when the billing client reports updated purchases: it acknowledges them,
 * has the server verify them (ProductLoader) and then runs onComplete.
 */
public final class PurchaseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final List purchases;
    public final Function0 onComplete;
    public int label;

    public PurchaseJob(Context context, List purchases, Function0 onComplete, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.purchases = purchases;
        this.onComplete = onComplete;
    }

    @Override
    public Continuation create(Object obj, Continuation continuation) {
        return new PurchaseJob(this.context, this.purchases, this.onComplete, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return ((PurchaseJob) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // label is set before load, so a resume after suspension goes to case 1.
                this.label = 1;
                // The loader is given this task as its continuation; a COROUTINE_SUSPENDED result
                // means it will resume the task once it is done.
                Object result = new ProductLoader(this.context, this.purchases, this.onComplete).load(this);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                // A failed load is rethrown here when the task is resumed.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Reached only if the task is resumed before invoke has started it.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
