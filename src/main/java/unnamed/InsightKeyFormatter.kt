/*
 * Builds keys as name-millis_sequence; the atomic counter keeps same-millisecond keys distinct.
 */
package unnamed

import cn.melbezo.frodo.insight.InsightKey

import java.util.concurrent.atomic.AtomicLong

object InsightKeyFormatter {

    private val sequence = AtomicLong()

    fun formatInsightKey(insightKey: InsightKey): String {
        return "${insightKey.name}-${System.currentTimeMillis()}_${sequence.incrementAndGet()}"
    }
}
