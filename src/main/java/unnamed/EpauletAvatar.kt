package unnamed

/** The frame image drawn over an avatar. */
interface EpauletAvatar {
    fun isShown(): Boolean = !getUrl().isNullOrEmpty()
    fun isAnimated(): Boolean
    fun getUrl(): String?
}
