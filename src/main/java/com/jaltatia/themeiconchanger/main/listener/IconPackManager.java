/*
 * Keeps one process-wide registry that maps a string tag to one listener and runs that listener's
 * sendAction when an action is sent for the tag. Callers register under a tag, send actions by the
 * same tag, and remove the entry when they are done.
 */
package com.jaltatia.themeiconchanger.main.listener;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 图标包动作监听管理类：按标记分发动作给对应的监听
 */
public class IconPackManager {
    public static final String ICON_PICK            = "icon_pack";   //图标包标记
    /**
     * Volatile plus the second null check inside the lock means at most one instance is created,
     * even when threads race on the first call.
     */
    private volatile static IconPackManager instance = null;
    /**
     * A ConcurrentHashMap lets listeners be added, removed and looked up from different threads.
     * Each tag holds only one listener, so adding a second listener under the same tag replaces
     * the first.
     */
    private final ConcurrentHashMap<String, IOnIconPackListener> maps = new ConcurrentHashMap<>();
    private IconPackManager() {}
    public static IconPackManager getInstance() {
        if (instance == null) {
            synchronized (IconPackManager.class) {
                if (instance == null) {
                    instance = new IconPackManager();
                }
            }
        }
        return instance;
    }

    public void addListener(@NonNull String tag, IOnIconPackListener listener) {
        maps.put(tag, listener);
    }

    public void removeListener(@NonNull String tag) {
        maps.remove(tag);
    }

    /**
     * If no listener is registered under the tag, the action is dropped without any error.
     */
    public void sendAction(@NonNull String tag) {
        IOnIconPackListener listener = maps.get(tag);
        if (listener == null) {
            return;
        }
        listener.sendAction();
    }

    public interface IOnIconPackListener {
        void sendAction();
    }
}
