package com.applovin.impl;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.ArrayList;
import java.util.List;

import app.me.PresetsViewModel;
import app.widget.model.WidgetConfig;
import app.widget.template.BaseWidgetRenderer;
import app.widget.template.WidgetModule;
import app.widget.template.WidgetModuleFactory;
import app.widget.ui.PickerViewModel;

/**
 * Background loads of the saved widget presets, holding a view model and a refresh flag; the id
 * picks the owner. Each preset is drawn by the module of its widget type; presets whose type has
 * no module (the suits), or that give no renderer, are left out. With the flag set the list is
 * built anew, otherwise the loaded presets follow the ones already held. The result is posted,
 * as this runs off the main thread.
 * <ul>
 * <li>2: PresetsViewModel; each entry pairs the preset with its renderer.</li>
 * <li>3: PickerViewModel of WidgetUseSetActivity; the entries are the renderers, whose timestamp
 * is the preset id a placed widget is bound to.</li>
 * </ul>
 */
public final class iv implements Runnable {
    private final int id;
    private final Object target;
    private final boolean refresh;

    public iv(int id, Object target, boolean refresh) {
        this.id = id;
        this.target = target;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        switch (id) {
            case 2: {
                PresetsViewModel model = (PresetsViewModel) target;
                load(model.dbManager, model.presets, true);
                return;
            }
            case 3: {
                PickerViewModel model = (PickerViewModel) target;
                load(model.dbManager, model.pickResult, false);
                return;
            }
            default:
                return;
        }
    }

    private void load(DBDataManager dbManager, MutableLiveData live, boolean paired) {
        ArrayList<WidgetConfig> all = dbManager.presetDao().getAll();
        ArrayList items = new ArrayList();
        // With refresh off, items held before come first and loaded presets are added after them,
        // with no check for duplicates.
        if (!refresh && live.getValue() != null) {
            items.addAll((List) live.getValue());
        }
        // A null result posts nothing, so observers keep their previous value.
        if (all == null) {
            return;
        }
        WidgetModuleFactory factory = WidgetModuleFactory.getInstance();
        for (WidgetConfig preset : all) {
            // The module is looked up by preset.frequency.
            WidgetModule module = factory.getModule(preset.frequency);
            if (module == null) {
                continue;
            }
            BaseWidgetRenderer renderer = module.toOutput(preset);
            if (renderer != null) {
                // The list is raw: Pair entries for id 2, bare renderers for id 3.
                items.add(paired ? Pair.create(preset, renderer) : renderer);
            }
        }
        // postValue, not setValue, because this runs off the main thread.
        live.postValue(items);
    }
}
