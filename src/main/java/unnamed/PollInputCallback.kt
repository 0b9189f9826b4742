package unnamed

import com.garnenix.us.maga.ui.publish.text.PollData

/** Gets the poll the poll editor ends with, or null when there is none. */
interface PollInputCallback {
    fun callback(data: PollData?)
}
