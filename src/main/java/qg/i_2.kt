/*
 * Chooses, for a Throwable class, a function that rebuilds a given Throwable as an instance of
 * that class. a compares the class's instance-field count, summed over its superclass chain by b,
 * with Throwable's own count. Any class adding fields gets the default b1.a_2.m. Otherwise the
 * public constructors are scored and the best one is wrapped in h_2 and passed through yb.d_2.
 */
package qg

import java.lang.reflect.Modifier

object i_2 {
    /**
     * Throwable's own instance-field count, or -1 if reflection fails, in which case no class ever
     * matches and a always returns the default.
     */
    @JvmField
    val a = b(-1, Throwable::class.java)

    init {
        // Touches the cache holders; the values read here are not kept.
        try {
            j_2.a
            c0_2.e
        } catch (e: Throwable) {
            c0_2.e
        }
    }

    @JvmStatic
    fun a(c: Class<out Throwable>): (Throwable) -> Throwable? {
        val default = b1.a_2.m
        val throwableFields = b(0, c)
        // Example: a subclass that declares one instance field of its own counts one more than
        // Throwable, so it gets the default.
        if (a != throwableFields) return default
        val candidates = c.constructors.map { constructor ->
            val priority: Int
            val factory: ((Throwable) -> Throwable?)?
            when (constructor.parameterTypes.size) {
                0 -> {
                    priority = 0
                    factory = yb.d_2(4, h_2(constructor, 3))
                }
                1 -> when (constructor.parameterTypes[0]) {
                    Throwable::class.java -> {
                        priority = 1
                        factory = yb.d_2(4, h_2(constructor, 2))
                    }
                    String::class.java -> {
                        priority = 2
                        factory = yb.d_2(4, h_2(constructor, 1))
                    }
                    else -> {
                        priority = -1
                        factory = null
                    }
                }
                2 -> when {
                    constructor.parameterTypes[0] == String::class.java && constructor.parameterTypes[1] == Throwable::class.java -> {
                        priority = 3
                        factory = yb.d_2(4, h_2(constructor, 0))
                    }
                    else -> {
                        priority = -1
                        factory = null
                    }
                }
                else -> {
                    priority = -1
                    factory = null
                }
            }
            // Entries scored -1 carry a null factory, so if one of them wins, the elvis below
            // falls back to the default; an empty constructor list does the same.
            Pair(factory, priority)
        }
        // The highest priority wins; on a tie the first constructor found is kept.
        return candidates.maxByOrNull { (_, priority) -> priority }?.first ?: default
    }

    @JvmStatic
    fun b(default: Int, c: Class<*>): Int {
        c.kotlin
        return try {
            var clazz = c
            var count = 0
            while (true) {
                // Counts every non-static field, private ones included, in each class up to and
                // including Object.
                count += clazz.declaredFields.count { f -> (f.modifiers and Modifier.STATIC) == 0 }
                clazz = clazz.superclass ?: break
            }
            count
        } catch (expected: Throwable) {
            default
        }
    }
}
