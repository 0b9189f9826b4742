package unnamed

/** An item of a classified list (a topic's category): its id. */
interface Classifiable {
    val id: Long
}
