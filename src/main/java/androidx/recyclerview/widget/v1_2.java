package androidx.recyclerview.widget;

/**
 * The bounds of one view-bounds check: a the flags the bounds must match, b and c the parent's
 * start and end, d and e the child's start and end. a() asks RecyclerView's own
 * ViewBoundsCheck.BoundFlags whether they match.
 */
public final class v1_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    public final boolean a() {
        // A fresh BoundFlags each call, so no flags from an earlier check are still set when a is
        // added.
        ViewBoundsCheck.BoundFlags flags = new ViewBoundsCheck.BoundFlags();
        flags.setBounds(b, c, d, e);
        flags.addFlags(a);
        return flags.boundsMatch();
    }
}
