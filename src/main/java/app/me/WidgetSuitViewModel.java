/*
 * ViewModel holding the suit presets LiveData, left without a value until WidgetSuitFragment seeds
 * it, and the shared DBDataManager from the application instance.
 */
package app.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

public final class WidgetSuitViewModel extends ViewModel {
    public final MutableLiveData presets;
    public final DBDataManager dbManager;

    public WidgetSuitViewModel() {
        this.presets = new MutableLiveData();
        DBDataManager manager = DBDataManager.getInstance(MyIconBaseApplication.getInstance());
        // The Kotlin check throws NullPointerException as soon as getInstance returns null, naming
        // the call in its message.
        Intrinsics.checkNotNullExpressionValue(manager, "getInstance(MyIconBaseApplication.getInstance())");
        this.dbManager = manager;
    }
}
