package unnamed

/** The home feed's name of the shared video player's holder. */
typealias PlaybackManager = com.garnenix.us.maga.ui.media.video.MockVideoProvider
