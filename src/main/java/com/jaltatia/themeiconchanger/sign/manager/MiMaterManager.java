/*
 * Holds a process-wide list of string ids that is replaced in bulk and then checked for
 * membership.
 */
package com.jaltatia.themeiconchanger.sign.manager;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeManager;

import java.util.ArrayList;
import java.util.List;

public class MiMaterManager {

    private static MiMaterManager INSTANCE;

    public static MiMaterManager getInstance() {
        if (INSTANCE == null) {
            // The lock is DataPipeManager.class rather than this class.
            synchronized (DataPipeManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MiMaterManager();
                }
            }
        }
        return INSTANCE;
    }

    private final List<String> maters;

    private MiMaterManager() {
        maters = new ArrayList<>();
    }

    public void addMaters(List<String> maters) {
        // A null or empty argument leaves the current ids untouched; clearAll is the only method
        // here that empties the list.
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

}
