/*
 * Wraps a single MainFragment reference so it can be passed around as one object.
 */
package com.jaltatia.themeiconchanger.main;

public final class FragmentHolder {
    public final MainFragment fragment;

    public FragmentHolder(MainFragment fragment) {

        this.fragment = fragment;
    }
}
