package t5;

/**
 * Type of a view wrapper; it declares no members of its own.
 */
public interface b_2 {
}
