package app.widget.ui;

import androidx.lifecycle.t0_2;

import app.me.ProgressDefaults;
import holder.ValueHolder;

/**
 * Holds the progress state, starting at ProgressDefaults.INSTANCE, plus a separate live event.
 */
public final class WidgetViewModel extends t0_2 {

    public final ValueHolder stateFlow = eh.a_2.z(ProgressDefaults.INSTANCE);

    public final androidx.lifecycle.b0_2 liveEvent = new androidx.lifecycle.b0_2();

}
