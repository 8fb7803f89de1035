/*
 * Collects the owner's flow, handing each value to an OwnerCollector built from the same owner and
 * the constant 1.
 */
package app.flow

import datastore.OwnerCollector

class FlowCollector(private val owner: FlowOwner) {

    suspend fun collect() {
        owner.flow.collect(OwnerCollector(owner, 1))
    }
}
