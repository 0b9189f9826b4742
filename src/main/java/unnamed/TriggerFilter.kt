package unnamed

/** Decides whether a click on a panel trigger view switches panels. */
interface TriggerFilter {
    fun shouldTrigger(triggerId: Int): Boolean
}
