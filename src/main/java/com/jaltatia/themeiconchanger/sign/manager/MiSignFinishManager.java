/*
 * Keeps a process-wide list of sign-finish listeners without duplicates, and calls onFinish on
 * each one in the order it was added when sendAction runs.
 */
package com.jaltatia.themeiconchanger.sign.manager;

import java.util.ArrayList;
import java.util.List;

import managerholder.SignFinishHolder;

public class MiSignFinishManager {

    public static MiSignFinishManager getInstance() {
        return SignFinishHolder.INSTANCE;
    }

    private final List<IOnSignFinishListener> mSignFinishListener;

    // Called by the singleton holder.
    public MiSignFinishManager(int i) {
        this();
    }

    private MiSignFinishManager() {
        mSignFinishListener = new ArrayList<>();
    }

    public void addListener(IOnSignFinishListener l) {
        // The check uses equals, so registering the same listener twice still yields one call per
        // sendAction.
        if (!mSignFinishListener.contains(l)) {
            mSignFinishListener.add(l);
        }
    }

    public void clearAll() {
        mSignFinishListener.clear();
    }

    public void removeListener(IOnSignFinishListener l) {
        mSignFinishListener.remove(l);
    }

    public void sendAction() {
        // Null entries are skipped; to stop delivery to a listener, use removeListener or
        // clearAll.
        for (IOnSignFinishListener l : mSignFinishListener) {
            if (l != null) {
                l.onFinish();
            }
        }
    }

    public interface IOnSignFinishListener {
        void onFinish();
    }

}
