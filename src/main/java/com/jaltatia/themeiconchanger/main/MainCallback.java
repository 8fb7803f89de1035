package com.jaltatia.themeiconchanger.main;

/**
 * Entry of a page that listens for account changes: the page (a fragment or activity) and its
 * type, which tells the notifier what the page is and how to refresh it.
 */
public final class MainCallback {

    public final Object fragment;
    /**
     * Must match the page's class, because the notifier chooses the cast and the refresh from it.
     */
    public final int type;

    public MainCallback(Object fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }
}
