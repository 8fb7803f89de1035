/*
 * Pairs a fragment with an integer request code; both are fixed at construction and exposed as
 * public final fields.
 */
package com.jaltatia.themeiconchanger.main;

import androidx.fragment.app.Fragment;

import events.FragmentCallback;

public final class FragmentRequest implements FragmentCallback {
    public final int requestCode;
    public final Fragment fragment;

    public FragmentRequest(Fragment fragment, int requestCode) {
        this.requestCode = requestCode;
        this.fragment = fragment;
    }
}
