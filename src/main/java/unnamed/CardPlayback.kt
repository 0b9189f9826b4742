package unnamed

import android.view.View

/** A card on the home card feed whose line is typed out when it comes into view. */
interface PlayableCard {
    fun playLine()
}

/** A card on the home card feed told of the feed's button and gestures. */
interface CardInteraction {
    /** True keeps the feed from scrolling away from the card at [position]. */
    fun interceptScroll(position: Int): Boolean = false

    /** True keeps the feed from handling a touch on the card at [position]. */
    fun interceptTouch(position: Int): Boolean = false

    /** The feed's button was clicked, or the card double-clicked ([isDoubleClick]). */
    fun onButtonClick(isDoubleClick: Boolean)

    /** The card came into view: a card with a line types it out. */
    fun playOneWord() {
        (this as? PlayableCard)?.playLine()
    }

    fun playTheOneWord() = playOneWord()

    /** The feed's profile button: opens the card's role page. */
    fun openNextCardImmediately() = onButtonClick(false)

    /** Stops the card's video, if it has one. */
    fun pausePlay() {
        (this as? CardVideoPlayer)?.onPausePlay(-1)
    }

    /** A right swipe made the card the current one: a video card starts playing. */
    fun setAutoPlay(enabled: Boolean) {
        if (enabled) (this as? CardVideoPlayer)?.onResumePlay(-1)
    }
}

/** The names the two card feeds cast their holders to. */
typealias CardPlayHolder = CardInteraction

typealias PlayableHolder = CardInteraction

/** Whether the user has a chat with the role [mid] ([isChatting]); the card's chat button follows. */
class AiRoleChatEvent(val mid: Long, val isChatting: Boolean) {
    /** The name the vertical card feed reads the flag under. */
    val isChatMode: Boolean get() = isChatting
}

/** A video card told of the feed's button and gestures. */
interface CardVideoCallback : CardInteraction

/** A video card on the home card feed, started and stopped by the feed as it is shown. */
interface CardVideoPlayer {
    fun isPlayable(): Boolean

    /** Starts the card's video; true when the card took the call. */
    fun onResumePlay(position: Int): Boolean

    /** Stops the card's video and shows its cover again. */
    fun onPausePlay(position: Int): Boolean

    fun onPreLoad(position: Int)

    fun onSelected(position: Int, selected: Boolean)

    /** Shows the card's full description once it has been seen. */
    fun refreshDescription()

    /** The view that covers the video until its first frame. */
    fun getCoverView(): View
}
