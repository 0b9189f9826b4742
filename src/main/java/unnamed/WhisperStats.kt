package unnamed

/** Stat events of the inner voice (whisper) of a chat message. */
object WhisperStats {
    /** The user saved an edited inner voice of the message with [whisperId]. */
    fun reportVoiceModified(whisperId: Long) =
        EventTracker.track("click", "chat", "heart_voice_modify", mapOf("whisper_id" to whisperId))
}
