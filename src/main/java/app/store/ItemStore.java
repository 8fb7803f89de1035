/*
 * Keeps a mutable item list in two lazily built shared instances; TaggedDelegate.onSuccess refills
 * the alternate one with parsed strings.
 */
package app.store;

import java.util.ArrayList;

import app.callback3.AccountHelper;

public final class ItemStore {
    public static volatile ItemStore instance;
    public static ItemStore altInstance;

    public ArrayList items = null;

    public ItemStore() {
        this.items = new ArrayList();
    }

    public static ItemStore getInstance() {
        if (instance == null) {
            synchronized (ItemStore.class) {
                if (instance == null) {
                    instance = new ItemStore();
                }
            }
        }
        return instance;
    }

    /**
     * Built with type 2 and locked on AccountHelper.class rather than ItemStore.class, so it never
     * waits on getInstance's lock.
     */
    public static ItemStore getAltInstance() {
        if (altInstance == null) {
            synchronized (AccountHelper.class) {
                if (altInstance == null) {
                    altInstance = new ItemStore(2);
                }
            }
        }
        return altInstance;
    }

    /**
     * Any type gives an empty list, so the field's initial null is always replaced.
     */
    public ItemStore(int type) {
        if (type != 1) {
            if (type != 2) {
                this.items = new ArrayList();
                return;
            }
            this.items = new ArrayList();
            return;
        }
        this.items = new ArrayList();
    }
}
