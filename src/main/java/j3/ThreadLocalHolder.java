package j3;

/**
 * Per-thread values of the app; the kind picks what each thread starts with.
 * <ul>
 * <li>4: StorageRandom, a java.util.Random of its own for each thread.</li>
 * </ul>
 */
public final class ThreadLocalHolder extends ThreadLocal<Object> {
    private final int kind;

    public ThreadLocalHolder(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        // Any kind other than 4 starts each thread with null, so get() returns null until set() is
        // called.
        switch (kind) {
            case 4:
                return new java.util.Random();
            default:
                return null;
        }
    }
}
