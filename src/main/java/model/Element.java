package model;

/**
 * An element of the array table a MultiTypeHolder can be built around; it carries nothing of its
 * own there.
 */
public final class Element {
}
