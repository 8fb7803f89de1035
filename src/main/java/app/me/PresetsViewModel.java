/*
 * ViewModel holding the presets LiveData and the shared DBDataManager taken from the application
 * instance. When presets has no value yet, loadPresets sets an empty list on the calling thread,
 * so observers get a list rather than nothing. It then hands the real work to BackgroundExecutor.
 */
package app.me;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import com.applovin.impl.iv;
import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import app.threading.BackgroundExecutor;

import java.util.ArrayList;

public final class PresetsViewModel extends ViewModel {
    public final MutableLiveData presets = new MutableLiveData();
    public final DBDataManager dbManager;

    public PresetsViewModel() {
        this.dbManager = DBDataManager.getInstance(MyIconBaseApplication.getInstance());
    }

    public final void loadPresets() {
        if (this.presets.getValue() == null) {
            this.presets.setValue(new ArrayList());
        }

        BackgroundExecutor.execute(new iv(2, this, true));
    }
}
