package unnamed

/** Marks a field of a message that is kept when the server's copy of the message is copied onto the local one. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ExcludeFromCopy
