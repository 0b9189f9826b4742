package unnamed

/** The name the audio-text holder uses for [InnerVoiceCache]. */
typealias InnerVoiceStore = InnerVoiceCache
