/*
 * Builds a message naming an unhandled value's runtime class and its text.
 */
package unnamed

internal fun errorMessage(lower: Any) = buildErrorMessage(lower)

internal fun buildErrorMessage(lower: Any) =
    "ClassicTypeCheckerContext couldn't handle ${lower::class} $lower"
