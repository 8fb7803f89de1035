/*
 * A ClassValue that caches one value per class: i_2.a's Throwable wrapping function when a is 0,
 * otherwise a b1_2.
 */
package qg

import xg.b1_2

class b_2(@JvmField val a: Int) : ClassValue<Any>() {
    public override fun computeValue(type: Class<*>): Any {
        return when (a) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                i_2.a(type as Class<out Throwable>)
            }
            else -> b1_2()
        }
    }
}
