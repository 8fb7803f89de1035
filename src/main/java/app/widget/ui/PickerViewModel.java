/*
 * Holds state that survives configuration changes: an initially empty LiveData for the pick result
 * and the DBDataManager instance fetched for the application.
 */
package app.widget.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

public final class PickerViewModel extends ViewModel {
    public final MutableLiveData pickResult;
    public final DBDataManager dbManager;

    public PickerViewModel() {
        MutableLiveData liveData = new MutableLiveData();
        this.pickResult = liveData;
        this.dbManager = DBDataManager.getInstance(MyIconBaseApplication.getInstance());
    }
}
