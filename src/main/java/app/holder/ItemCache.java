/*
 * Holds a shared list of items behind two lazily created instances, each checked again inside a
 * lock so that concurrent first calls build one object.
 */
package app.holder;

import java.util.ArrayList;

import app.callback3.AccountHelper;

public final class ItemCache {
    public static volatile ItemCache instance;
    public static ItemCache altInstance;
    public final ArrayList items;

    public ItemCache() {
        this.items = new ArrayList();
    }

    /**
     * Double-checked creation; instance is volatile, so other threads see a fully built object.
     */
    public static ItemCache getInstance() {
        if (instance == null) {
            synchronized (ItemCache.class) {
                if (instance == null) {
                    instance = new ItemCache();
                }
            }
        }
        return instance;
    }

    public static ItemCache getAltInstance() {
        if (altInstance == null) {
            synchronized (AccountHelper.class) {
                if (altInstance == null) {
                    altInstance = new ItemCache(1);
                }
            }
        }
        return altInstance;
    }

    /**
     * Every type value yields an empty list.
     */
    public ItemCache(int type) {
        if (type != 1) {
            this.items = new ArrayList();
            return;
        }
        this.items = new ArrayList();
    }
}
