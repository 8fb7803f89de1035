package listener;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.List;

import app.callback3.AccountHelper;
import app.subscription.RestorePurchaseCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * One-argument callback whose work is picked by kind; target and extra hold the captured values.
 * Kind 3 takes the restored purchases of the VIP screen (target, a LifecycleOwner) and has them
 * verified on its lifecycle scope, the result going to the presenter in extra.
 */
public final class ActionListener implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Unit invoke(Object value) {
        // Kinds other than 3 do nothing and still return Unit.
        switch (this.kind) {
            case 3: {
                // value must be a List, target a LifecycleOwner and extra an AccountHelper; any
                // other type throws ClassCastException here.
                List purchases = (List) value;
                // Launched on the screen's lifecycle scope, so the check stops when the screen is
                // destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) this.target),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new RestorePurchaseCoroutine(purchases, (AccountHelper) this.extra));
                break;
            }
        }
        // Function1 called from Kotlin needs a value back, so Unit is returned for every kind.
        return Unit.INSTANCE;
    }
}
