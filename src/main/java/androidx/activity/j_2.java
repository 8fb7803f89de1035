package androidx.activity;

/**
 * The one pending runnable of a fully-drawn report: b_2 id 1 runs it at most once and then clears
 * c.
 */
public final class j_2 {
    /**
     * Null when nothing is pending, and again after it has run.
     */
    public Runnable c;
}
