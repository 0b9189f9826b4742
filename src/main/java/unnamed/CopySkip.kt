package unnamed

/** Marks a field that ChatSender.copyMessageFields leaves as it is in the target message. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class CopySkip
