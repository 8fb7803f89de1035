package p2;

/**
 * Four int settings gathered by ColorManager.buildSpec; each may be unset (null).
 */
public final class UploadCallback {
    /**
     * Boxed so that null can mark a setting left unset. Unboxing a null field throws
     * NullPointerException.
     */
    public final Integer first;
    public final Integer second;
    public final Integer third;
    public final Integer fourth;

    public UploadCallback(Integer first, Integer second, Integer third, Integer fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
