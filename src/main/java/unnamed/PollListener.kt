package unnamed

import com.garnenix.us.maga.ui.publish.text.PollData

/**
 * Called with the updated poll data whenever the poll changes.
 */
interface PollListener {
    fun onPollChanged(pollData: PollData)
}
