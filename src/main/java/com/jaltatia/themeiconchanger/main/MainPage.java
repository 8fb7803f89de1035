package com.jaltatia.themeiconchanger.main;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A page of the main screen, with the state its shared callbacks read: whether the page has
 * already been pulled to refresh, and the sign-in tip shown on it, if any.
 */
public abstract class MainPage extends Fragment {

    public static final int DEFAULT_PAGE = 0;

    /** Set by the first pull to refresh, which fetches the list again. */
    public boolean refreshed = false;

    /** The sign-in tip on this page; null when the page shows none. */
    public View signTipView;
}
