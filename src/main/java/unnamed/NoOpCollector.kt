/*
 * Collecting into it runs the flow and discards every emitted value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

object NoOpCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // No-op
    }
}
