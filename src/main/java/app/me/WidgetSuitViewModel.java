package app.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.themeicon.MyIconBaseApplication;

import checks.ArgChecks;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

/**
 * Holds the widget-suit list as LiveData; loading is started by the fragment.
 */
public final class WidgetSuitViewModel extends ViewModel {
    public final MutableLiveData presets;
    public final DBDataManager dbManager;

    public WidgetSuitViewModel() {
        this.presets = new MutableLiveData();
        DBDataManager manager = DBDataManager.getInstance(MyIconBaseApplication.instance);
        // Throws right away if the database manager is null, instead of failing later at first
        // use.
        ArgChecks.checkExpressionNotNull(manager, "getInstance(MyIconBaseApplication.getInstance())");
        this.dbManager = manager;
    }
}
