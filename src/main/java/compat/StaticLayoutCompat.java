package compat;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

/**
 * Calls on StaticLayout.Builder kept apart so the classes that use them load on any API level.
 */
public final class StaticLayoutCompat {
    private StaticLayoutCompat() {
    }

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        // The builder is changed in place and keeps the heuristic for its next build.
        builder.setTextDirection(heuristic);
    }
}
