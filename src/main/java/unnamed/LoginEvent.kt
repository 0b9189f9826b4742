package unnamed

/** Posted on the EventBus when the signed-in account changed (after a logout or password reset). */
class LoginEvent
