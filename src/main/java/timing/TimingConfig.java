package timing;

import java.util.ArrayList;

import app.events.SignStatusListener;

/**
 * A registry of the screens that follow the daily sign-in: refresh() tells every registered
 * listener that the sign state has changed. The kind given at construction names the registry.
 */
public final class TimingConfig {
    public final int kind;
    /**
     * Public, so callers add and remove listeners directly; a listener added twice is told twice.
     */
    public final ArrayList<SignStatusListener> listeners = new ArrayList<>();

    public TimingConfig() {
        // kind is 0 when none is given.
        this(0);
    }

    public TimingConfig(int kind) {
        this.kind = kind;
    }

    /**
     * Listeners are told from a copy, so one may unregister itself while being told.
     */
    public void refresh() {
        for (SignStatusListener listener : new ArrayList<>(listeners)) {
            listener.onSignRequired();
        }
    }
}
