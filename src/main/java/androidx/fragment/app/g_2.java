package androidx.fragment.app;

import androidx.core.os.CancellationSignal;

/**
 * The app's helper under the fragment library's package: the completion hook of one special
 * effect (a fragment's enter or exit animation) that ColorManager's cancel listener holds. a()
 * tells the fragment's operation that the effect started with this signal is complete, as the
 * library does when the animation is cancelled.
 */
public final class g_2 {
    private final SpecialEffectsController.Operation operation;
    private final CancellationSignal signal;

    g_2(SpecialEffectsController.Operation operation, CancellationSignal signal) {
        this.operation = operation;
        this.signal = signal;
    }

    public void a() {
        // The stored signal must be the one the effect was started with, because the operation
        // matches it to tell which effect is complete.
        operation.completeSpecialEffect(signal);
    }
}
