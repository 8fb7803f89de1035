package com.applovin.impl.adview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's shared string and inflate helpers: short forms its callers use to join strings,
 * start a builder, inflate an item view, and to meet a cast to a type of which no object exists.
 */
public final class t_2 {

    private t_2() {
    }

    /** Inflates layout from the parent's context into root, attached or not. */
    public static View a(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        // parent only supplies the context, and root may be a different group or null.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    /** first followed by second. */
    public static String f(String first, String second) {
        // Plain Java concatenation, so a null on either side is added as "null".
        return first + second;
    }

    /** A builder that starts with text. */
    public static StringBuilder g(String text) {
        // A null text is appended as "null".
        return new StringBuilder().append(text);
    }

    /** A builder that starts with first and then second. */
    public static StringBuilder h(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /**
     * A value cast to a type of which no object is ever made: only null passes, anything else
     * fails as the cast would.
     */
    public static void p(Object value) {
        // Returns normally only for null.
        if (value != null) {
            throw new ClassCastException(value.getClass().getName() + " cannot be cast here");
        }
    }
}
