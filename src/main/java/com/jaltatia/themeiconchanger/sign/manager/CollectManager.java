/*
 * Keeps one process-wide, de-duplicated list of string ids that callers can replace all at once,
 * add to or remove from one id at a time, and check with contains.
 */
package com.jaltatia.themeiconchanger.sign.manager;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;

import java.util.ArrayList;
import java.util.List;

public class CollectManager {

    private static CollectManager INSTANCE;

    public static CollectManager getInstance() {
        if (INSTANCE == null) {
            // The lock is DataPipeManager.class, the same monitor that MiMaterManager and
            // ReceiverThemeManager use, so their first creations wait on each other.
            synchronized (DataPipeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CollectManager();
                }
            }
        }
        return INSTANCE;
    }

    private final List<String> maters;

    private CollectManager() {
        maters = new ArrayList<>();
    }

    public void addMaters(List<String> maters) {
        // A null or empty list is ignored and the old ids stay; a non-empty list replaces all of
        // them.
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
        // An id already present is skipped, so adding it this way never makes a second copy.
        if (maters.contains(id)) {
            return;
        }
        maters.add(id);
    }

}
