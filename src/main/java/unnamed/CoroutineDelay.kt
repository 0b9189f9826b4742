package unnamed

/** Suspends the calling coroutine for [millis] ms (kotlinx.coroutines.delay). */
object CoroutineDelay {
    suspend fun delay(millis: Long) = kotlinx.coroutines.delay(millis)
}
