package app.widget.ui;

import androidx.lifecycle.ViewModel;

import app.me.ProgressDefaults;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds the widget database, opened on first use by the preset load, plus a separate live event.
 */
public final class WidgetViewModel extends ViewModel {

    public final Lazy stateFlow = LazyKt.lazy(() -> com.jaltatia.themeiconchanger.widget.db.DBDataManager.getInstance(com.jaltatia.themeiconchanger.MyIconBaseApplication.getInstance()));

    public final androidx.lifecycle.MutableLiveData liveEvent = new androidx.lifecycle.MutableLiveData();

}
