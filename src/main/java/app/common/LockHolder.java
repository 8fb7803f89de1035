/*
 * Holds one process-wide LockObject, reached through the static field lock.
 */
package app.common;

import sync.LockObject;

public abstract class LockHolder {
    public static final LockObject lock = new LockObject();
}
