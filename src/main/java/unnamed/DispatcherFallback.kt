/*
 * Builds the Main dispatcher from a factory and turns any failure into a FailureResult, which is
 * returned in place of a dispatcher. isFailure then detects that outcome through the dispatcher's
 * immediate property.
 */
package unnamed

/**
 * While this is true, failWith returns a FailureResult rather than throwing.
 */
internal const val DEBUG = true

internal fun failWith(cause: Throwable? = null, errorHint: String? = null): FailureResult {
    return if (DEBUG) {
        FailureResult(cause, errorHint)
    } else {
        if (cause != null) {
            throw cause
        } else {
            missingMainDispatcher()
        }
    }
}

internal fun isFailure(dispatcher: MainCoroutineDispatcher): Boolean {
    return dispatcher.immediate is FailureResult
}

internal fun missingMainDispatcher(): Nothing {
    error("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

/**
 * Throwable is caught, so errors as well as exceptions become a failure result carrying the
 * factory's hint.
 */
internal fun createDispatcherSafely(factory: MainDispatcherFactory, factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        factory.createDispatcher(factories)
    } catch (e: Throwable) {
        failWith(e, factory.hintOnError())
    }
}
