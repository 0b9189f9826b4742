/*
 * An Event2 whose eventName is always one fixed string; its companion object is empty.
 */
package unnamed

class AudioPlayFinishEvent : Event2 {
    override fun eventName(): String {
        return "audio_play_finish_play_next_audio_msg_event"
    }

    companion object
}
