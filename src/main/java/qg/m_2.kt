/*
 * A property reference created with a null receiver whose get returns the receiver's simple class
 * name.
 */
package qg

import kotlin.jvm.internal.PropertyReference0 as n_2

class m_2 protected constructor() : n_2(null) {
    override fun get(): Any? = receiver.javaClass.simpleName
}
