package unnamed

/** Told when the like/dislike/collect state of a shown message changed, so the view redraws it. */
interface AudioPlaybackListener {
    fun onLikeStateChanged()
}
