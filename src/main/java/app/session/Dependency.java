/*
 * Value object pairing a non-null Mutex with an optional Subscriber. Equality, hash code and
 * string form are all computed over both fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;
import subscribers.Subscriber;

import sync.Mutex;
import sync.MutexImpl;

public final class Dependency {
    public final Mutex mutex;
    /**
     * Mutable and initially null. Because it takes part in equals and hashCode, changing it while
     * the object is stored in a hash-based collection leaves it under a stale hash.
     */
    public Subscriber subscriber;

    public Dependency(MutexImpl mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) o;
        if (!Intrinsics.areEqual(this.mutex, other.mutex)) {
            return false;
        }
        return Intrinsics.areEqual(this.subscriber, other.subscriber);
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the mutex's hash, plus the subscriber's hash or 0 when there is
        // none. A null mutex would throw here.
        int i = this.mutex.hashCode() * 31;
        Subscriber subscriber = this.subscriber;
        return i + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
