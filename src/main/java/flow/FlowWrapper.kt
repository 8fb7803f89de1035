package flow

import datastore.FlowSource
import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

/** A cold flow whose values come from [source] each time it is collected. */
class FlowWrapper(private val source: FlowSource) : AbstractFlow<Any?>() {

    override suspend fun collectSafely(collector: FlowCollector<Any?>) {
        // Each collection calls emitTo again, so nothing is kept between collections.
        source.emitTo(collector)
    }
}
