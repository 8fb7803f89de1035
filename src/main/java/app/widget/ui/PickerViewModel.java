package app.widget.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.b0_2;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

/**
 * Each view model creates its own pickResult and takes dbManager from DBDataManager.getInstance.
 */
public final class PickerViewModel extends ViewModel {
    public final b0_2 pickResult;
    public final DBDataManager dbManager;

    public PickerViewModel() {
        b0_2 liveData = new b0_2();
        this.pickResult = liveData;
        this.dbManager = DBDataManager.getInstance(MyIconBaseApplication.getInstance());
    }
}
