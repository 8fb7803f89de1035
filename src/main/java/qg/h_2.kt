/*
 * Wraps a cause in a new Throwable built through a reflected constructor. b picks the call shape:
 * 0 means (message, cause), 1 means (message), 2 means (cause), and anything else means no
 * arguments; initCause attaches the cause when the constructor does not take it.
 */
package qg

import java.lang.reflect.Constructor

class h_2(@JvmField val c: Constructor<*>, @JvmField val b: Int) : (Throwable) -> Throwable {
    fun a(e: Throwable): Throwable {
        return when (b) {
            0 -> c.newInstance(e.message, e) as Throwable
            1 -> (c.newInstance(e.message) as Throwable).apply {
                initCause(e)
            }
            2 -> c.newInstance(e) as Throwable
            else -> (c.newInstance() as Throwable).apply {
                initCause(e)
            }
        }
    }

    override fun invoke(e: Throwable): Throwable {
        return a(e)
    }
}
