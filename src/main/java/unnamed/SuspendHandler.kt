/*
 * Handler with a suspending bind to an owner and a plain process call for events.
 */
package unnamed

interface SuspendHandler {

    suspend fun bind(owner: Any)
    fun process(event: Any)
}
