package com.jaltatia.themeiconchanger.tools;

/**
 * String hashes used as keys of long-keyed maps (LongSparseArray).
 */
public final class HashUtil {
    private static final long FNV_BASIS = 0xcbf29ce484222325L;
    private static final long FNV_PRIME = 0x100000001b3L;

    private HashUtil() {
    }

    /**
     * 64-bit FNV-1a hash of the string's UTF-16 chars; the same string always gives the same key.
     */
    public static long computeLongHash(String value) {
        // An empty string returns the basis unchanged; a null string throws NullPointerException.
        long hash = FNV_BASIS;
        for (int i = 0; i < value.length(); i++) {
            // XOR before multiply is the FNV-1a order; swapping the two lines would change every
            // stored key.
            hash ^= value.charAt(i);
            // Overflow wraps modulo 2^64, which the hash relies on.
            hash *= FNV_PRIME;
        }
        return hash;
    }
}
