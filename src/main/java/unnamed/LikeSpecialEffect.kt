package unnamed

/**
 * One like effect image of the remote config's like_special_effect list: its [name] and image
 * [url]; [width] and [height] come with the entry and no code reads them. [fileName] is the cached
 * file (a bare name in the saved list, the full path in the loaded one) and [timestamp] when it was
 * saved. Two effects are the same when their file names are: the cache cleanup matches a file
 * against an effect built from its name alone.
 */
class LikeSpecialEffect(
    var name: String? = null,
    var url: String? = null,
    var width: Int? = null,
    var height: Int? = null,
    var fileName: String? = null,
    var timestamp: Long = 0L,
) {
    override fun equals(other: Any?): Boolean = other is LikeSpecialEffect && other.fileName == fileName

    override fun hashCode(): Int = fileName?.hashCode() ?: 0
}
