package registry;

import java.lang.reflect.Type;

/**
 * One entry of an identity-keyed type table (MultiTypeHolder.getInstanceCreator): the type, the
 * value stored for it, the identity hash it was filed under and the next entry of its slot.
 */
public final class TypeEntry {
    public final Type type;
    /**
     * Not final, so the value stored for a type can be replaced in place.
     */
    public Object value;
    public final int hash;
    /**
     * Entries sharing a slot are chained here; null ends the chain.
     */
    public final TypeEntry next;

    public TypeEntry(Type type, Object value, int hash, TypeEntry next) {
        this.type = type;
        this.value = value;
        this.hash = hash;
        this.next = next;
    }
}
