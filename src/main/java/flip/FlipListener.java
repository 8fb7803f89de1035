package flip;

/**
 * Carries the two objects a flip or login step needs, with kind telling which step it is for
 * (5: the login request and its activity; 9: the photo frame and the widget size).
 */
public final class FlipListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public FlipListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
