/*
 * Process-wide singleton that relays favourite and unfavourite events to registered
 * IFavDataListener objects and keeps a running list of favourited ids. observerFav adds ids
 * without duplicates and observerCancelFav removes them; both then call every non-null listener
 * with the same list they received, null included. A listener stays registered until
 * removeFetchDataListener gets the same object.
 */
package com.jaltatia.themeiconchanger.observer;

import java.util.ArrayList;
import java.util.List;

public class FavDataObserver {
    private ArrayList<IFavDataListener> iFavDataListeners = new ArrayList<>();

    private static volatile FavDataObserver instance;

    /** isCollected value of a favourited theme. */
    public static final int IS_FAV = 1;

    /**
     * Ids favourited and not unfavourited since, so a list page loaded later can mark its themes.
     */
    private final ArrayList<String> favDataIds = new ArrayList<>();

    private FavDataObserver() {}

    /**
     * Double-checked locking: once the volatile instance exists, the first check returns it
     * without taking the lock.
     */
    public static FavDataObserver getInstance() {
        if (instance == null) {
            synchronized (FavDataObserver.class) {
                if (instance == null) {
                    instance = new FavDataObserver();
                }
            }
        }
        return instance;
    }

    public void addFetchDataListener(IFavDataListener iFavDataListener) {
        iFavDataListeners.add(iFavDataListener);
    }

    public void observerCancelFav(List<String> favIds) {
        if (favIds != null) {
            // removeAll drops every copy of each given id, e.g. stored [a, b] with favIds [b, c]
            // leaves [a], and c is ignored.
            favDataIds.removeAll(favIds);
        }
        for (IFavDataListener listener : iFavDataListeners) {
            if (listener != null) {
                listener.cancelFav(favIds);
            }
        }
    }

    public void observerFav(List<String> favIds) {
        if (favIds != null) {
            for (String id : favIds) {
                // The contains check keeps each id at most once, even when favIds repeats it.
                if (!favDataIds.contains(id)) {
                    favDataIds.add(id);
                }
            }
        }
        for (IFavDataListener listener : iFavDataListeners) {
            if (listener != null) {
                listener.fav(favIds);
            }
        }
    }

    public List<String> getFavDataIds() {
        // Returns the live list this observer edits, not a copy.
        return favDataIds;
    }

    public void removeFetchDataListener(IFavDataListener iFavDataListener) {
        iFavDataListeners.remove(iFavDataListener);
    }
}
