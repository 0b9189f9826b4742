package unnamed

/** Posted on the default bus when the feed's mute setting changes. */
class MuteChangedEvent
