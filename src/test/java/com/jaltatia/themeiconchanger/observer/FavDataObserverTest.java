/*
 * FavDataObserver is a singleton, so its ids and listeners outlive each test. The first test
 * therefore starts by cancelling every id already held. The second test removes its listener in a
 * finally block, so later events do not reach a listener that no longer checks anything.
 */
package com.jaltatia.themeiconchanger.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The observer remembers which ids are favourited, so a theme page loaded later can be marked,
 * and still passes every event on to its listeners.
 */
public class FavDataObserverTest {

    @Test
    public void favouritedIdsAreKeptOnceAndDroppedOnCancel() {
        FavDataObserver observer = FavDataObserver.getInstance();
        // A copy of the ids is passed, so the cancel does not receive the very list it changes.
        observer.observerCancelFav(new ArrayList<>(observer.getFavDataIds()));
        observer.observerFav(Arrays.asList("7", "9"));
        // "9" arrives a second time but is kept once, and the ids stay in first-added order: 7, 9,
        // 12.
        observer.observerFav(Arrays.asList("9", "12"));
        assertEquals(Arrays.asList("7", "9", "12"), observer.getFavDataIds());
        observer.observerCancelFav(Arrays.asList("9"));
        assertEquals(Arrays.asList("7", "12"), observer.getFavDataIds());
        // Cancelling the two remaining ids must empty the list.
        observer.observerCancelFav(Arrays.asList("7", "12"));
        assertTrue(observer.getFavDataIds().isEmpty());
    }

    @Test
    public void listenersHearBothKindsOfEvent() {
        FavDataObserver observer = FavDataObserver.getInstance();
        final List<String> heard = new ArrayList<>();
        IFavDataListener listener = new IFavDataListener() {
            @Override
            public void fav(List<String> favIds) {
                heard.add("fav " + favIds);
            }

            @Override
            public void cancelFav(List<String> favIds) {
                heard.add("cancel " + favIds);
            }
        };
        observer.addFetchDataListener(listener);
        // The finally block removes the listener even when a call throws.
        try {
            observer.observerFav(Arrays.asList("3"));
            observer.observerCancelFav(Arrays.asList("3"));
        } finally {
            observer.removeFetchDataListener(listener);
        }
        // Each event is recorded in call order, with its id list as printed by toString.
        assertEquals(Arrays.asList("fav [3]", "cancel [3]"), heard);
        assertEquals(FavDataObserver.IS_FAV, 1);
    }
}
