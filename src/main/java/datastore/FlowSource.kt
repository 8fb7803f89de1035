package datastore

import kotlinx.coroutines.flow.FlowCollector

/** Emits its values to a collector; [flow.FlowWrapper] turns it into a flow. */
fun interface FlowSource {
    /**
     * May emit any number of values, including none.
     */
    suspend fun emitTo(collector: FlowCollector<Any?>)
}
