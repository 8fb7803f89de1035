package re;

/**
 * Type of the delegate a view wrapper holds; it declares no members of its own.
 */
public interface a_2 {
}
