package unnamed

/**
 * Subclasses supply readiness, type and duration. Title and subtitle start as null until they are
 * set.
 */
abstract class ContentItemBase {
    var title: String? = null

    var subtitle: String? = null

    abstract fun isReady(): Boolean

    abstract fun getType(): String

    abstract fun getDuration(): Long
}
