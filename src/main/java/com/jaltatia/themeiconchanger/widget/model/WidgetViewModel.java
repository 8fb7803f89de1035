/*
 * Connects UI observers to HomeRepository's per-type LiveData of WidgetTemplates, optionally
 * delivering the current value at once. When the ViewModel is cleared, it asks the repository to
 * reset its map.
 */
package com.jaltatia.themeiconchanger.widget.model;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jaltatia.themeiconchanger.widget.WidgetType;

public class WidgetViewModel extends ViewModel {

    /**
     * Same as the four-argument form, with getNow set to true.
     */
    public void observeTemplates(WidgetType type, LifecycleOwner lifecycleOwner, Observer<WidgetTemplates> onChanged) {
        observeTemplates(type, lifecycleOwner, onChanged, true);

    }

    @Override
    public void onCleared() {
        super.onCleared();
        HomeRepository.getInstance().resetMap();
    }

    /**
     * With getNow, the observer is called synchronously with the current value, which is null if
     * there is no LiveData or no value yet. LiveData may then deliver that value again once the
     * owner becomes active.
     */
    public void observeTemplates(WidgetType type, LifecycleOwner lifecycleOwner, Observer<WidgetTemplates> onChanged, boolean getNow) {
        if (getNow) {
            LiveData<WidgetTemplates> liveData = HomeRepository.getInstance().getTemplates(type);
            WidgetTemplates t = liveData==null?null:liveData.getValue();
            onChanged.onChanged(t);
        }
        HomeRepository.getInstance().getTemplates(type).observe(lifecycleOwner, onChanged);
    }
}
