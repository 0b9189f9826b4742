package unnamed

/**
 * Declares no members of its own beyond those of ListenerBase.
 */
interface BaseRequestListener : ListenerBase {
}
