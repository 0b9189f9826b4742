/*
 * Event carrying whether the map guide is present.
 */
package unnamed

class MapGuideEvent(
    val hasMapGuide: Boolean
) : Event2 {

    companion object {}

    override fun eventName(): String = "event_ai_discover_feed_map_guide"
}
