package app.theme.widget;

/**
 * Four independent flags, all false on creation.
 */
public final class LockState {
    public boolean flagA = false;
    public boolean flagB = false;
    public boolean flagC = false;
    public boolean flagD = false;
}
