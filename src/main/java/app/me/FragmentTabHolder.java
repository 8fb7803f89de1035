/*
 * Holds a fragment together with a tab index, both fixed at construction, for use wherever a
 * ResultCallback is expected.
 */
package app.me;

import androidx.fragment.app.Fragment;

import callback.ResultCallback;

public final class FragmentTabHolder implements ResultCallback {

    public final int tabIndex;
    public final Fragment fragment;

    public FragmentTabHolder(Fragment fragment, int num) {
        this.tabIndex = num;
        this.fragment = fragment;
    }
}
