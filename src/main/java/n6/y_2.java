package n6;

import java.util.Comparator;

/**
 * A sorted iterable that holds its comparator in f.
 */
public abstract class y_2 implements p0_2 {

    /**
     * Public and mutable; it alone decides the iteration order.
     */
    public Comparator f;
}
