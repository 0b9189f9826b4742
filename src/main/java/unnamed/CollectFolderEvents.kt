package unnamed

/** The collection (folder) [oldName] was renamed to [newName]. */
class CollectRenameEvent(val oldName: String, val newName: String?)

/** The names the folder list screen uses for the folder and collection events. */
typealias CollectRenamedEvent = CollectRenameEvent
typealias CollectDeletedEvent = CollectDeleteEvent
typealias CancelPostEvent = PostUncollectEvent
