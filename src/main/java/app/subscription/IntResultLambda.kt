/*
 * Singleton function object of type (Int) -> Unit that forwards each integer it receives to
 * x0_2.s.
 */
package app.subscription

import androidx.lifecycle.x0_2

object IntResultLambda : (Int) -> Unit {
    override fun invoke(it: Int) {
        x0_2.s(it)
    }
}
