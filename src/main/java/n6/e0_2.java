package n6;

import java.util.Comparator;

/**
 * The natural order of Comparable values; b is the one instance, standing for a SortedSet that
 * has no comparator of its own.
 */
public final class e0_2 implements Comparator<Comparable> {

    public static final e0_2 b = new e0_2();

    private e0_2() {
    }

    @Override
    public int compare(Comparable left, Comparable right) {
        // Either side null throws, so null never gets a place in the order.
        if (left == null || right == null) {
            throw new NullPointerException();
        }
        return left.compareTo(right);
    }
}
