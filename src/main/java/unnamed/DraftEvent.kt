package unnamed

/** Posted on EventBus when a draft starts publishing (started) or ends (success or error). */
class DraftEvent(val draft: DraftTask?, val started: Boolean)
