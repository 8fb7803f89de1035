/*
 * Tracks a process-wide list of string ids: it can be replaced in bulk from a non-empty list,
 * changed by adding or removing a single id, and checked for membership.
 */
package com.jaltatia.themeiconchanger.sign.manager;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;

import java.util.ArrayList;
import java.util.List;

public class ReceiverThemeManager {

    private static ReceiverThemeManager INSTANCE;

    public static ReceiverThemeManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DataPipeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ReceiverThemeManager();
                }
            }
        }
        return INSTANCE;
    }

    private final List<String> maters;

    private ReceiverThemeManager() {
        maters = new ArrayList<>();
    }

    public void addMaters(List<String> maters) {
        // A null or empty argument does not clear the list; call clearAll to empty it.
        if (maters == null || maters.size() == 0) {
            return;
        }
        this.maters.clear();
        this.maters.addAll(maters);
    }

    public void clearAll() {
        maters.clear();
    }

    public boolean contains(String id) {
        return maters.contains(id);
    }

    public void removeMaters(String id) {
        maters.remove(id);
    }

    public void addMaters(String id) {
        // An id that is already present is skipped, so each id appears at most once unless a bulk
        // list with repeats was loaded.
        if (maters.contains(id)) {
            return;
        }
        maters.add(id);
    }

}
