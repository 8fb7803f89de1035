/*
 * Calls onLoginExit on listeners grouped by string tag. Each tag owns its own list, and sendAction
 * calls only the listeners registered under the tag it is given. The overloads without a tag all
 * use TAG_DELAYED.
 */
package com.jaltatia.themeiconchanger.sign.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import managerholder.LoginExitHolder;

public class MiLoginExitManager {

    public static MiLoginExitManager getInstance() {
        return LoginExitHolder.INSTANCE;
    }

    private final HashMap<String, List<IOnLoginExitListener>> mHashMap;
    public static String TAG_DELAYED = "delayed";
    public static String TAG_IMMEDIATE = "immediate";

    // Called by the singleton holder.
    public MiLoginExitManager(int i) {
        this();
    }

    private MiLoginExitManager() {
        // Both built-in tags start with an empty list, so they exist before any listener
        // registers.
        mHashMap = new HashMap<>();
        mHashMap.put(TAG_DELAYED, new ArrayList<>());
        mHashMap.put(TAG_IMMEDIATE, new ArrayList<>());
    }

    public void addListener(IOnLoginExitListener l) {
        addListener(TAG_DELAYED, l);
    }

    public void clearAll() {
        // This drops the tag lists themselves, including the two built-in ones; addListener
        // creates a list again on demand, and sendAction on a missing tag does nothing.
        mHashMap.clear();
    }

    public void addListener(String tag, IOnLoginExitListener l) {
        List<IOnLoginExitListener> list = mHashMap.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            mHashMap.put(tag, list);
        }
        // A listener already in this tag's list is not added twice, so it is called once per
        // sendAction for that tag.
        if (!list.contains(l)) {
            list.add(l);
        }
    }

    public void removeListener(IOnLoginExitListener l) {
        removeListener(TAG_DELAYED, l);
    }

    public void removeListener(String tag, IOnLoginExitListener l) {
        List<IOnLoginExitListener> list = mHashMap.get(tag);
        if (list != null) {
            list.remove(l);
        }
    }

    public void sendAction() {
        sendAction(TAG_DELAYED);
    }

    public void sendAction(String tag) {
        List<IOnLoginExitListener> list = mHashMap.get(tag);
        if (list == null) {
            return;
        }
        for (IOnLoginExitListener l : list) {
            if (l != null) {
                l.onLoginExit();
            }
        }
    }

    public interface IOnLoginExitListener {
        void onLoginExit();
    }

}
