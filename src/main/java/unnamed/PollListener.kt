package unnamed

import com.garnenix.us.maga.ui.publish.text.PollData

/**
 * Called with the updated poll data whenever the poll changes.
 */
interface PollListener : IndexCallback {
    fun onPollChanged(pollData: PollData) {}

    /** The poll bar's action: 0 removes the poll, 1 opens the editor. */
    fun onAction(type: Int)

    override fun accept(index: Int) = onAction(index)
}
