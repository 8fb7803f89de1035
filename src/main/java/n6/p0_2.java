package n6;

/**
 * An iterable kept in the order of a comparator of its own (not a SortedSet).
 */
public interface p0_2 {
}
