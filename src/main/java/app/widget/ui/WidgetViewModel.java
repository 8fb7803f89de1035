package app.widget.ui;

import androidx.lifecycle.ViewModel;

import app.me.ProgressDefaults;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the progress state, starting at ProgressDefaults.INSTANCE, plus a separate live event.
 */
public final class WidgetViewModel extends ViewModel {

    public final Lazy stateFlow = LazyKt.lazy(ProgressDefaults.INSTANCE);

    public final androidx.lifecycle.MutableLiveData liveEvent = new androidx.lifecycle.MutableLiveData();

}
