package app.me;

import app.events.SignStatusListener;

/**
 * Registered by MineThemeFragment in EmptyConfigHolder.EMPTY while its view lives: when that
 * registry reports a change, the theme list is marked to load again the next time the page is
 * shown.
 */
public final class PageStateListener implements SignStatusListener {
    public final MineThemeFragment fragment;

    public PageStateListener(MineThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSignRequired() {
        // Only a flag: nothing reloads now, and the next showing of the page loads the list again.
        this.fragment.firstLoad = true;
    }
}
