package unnamed

/**
 * Adds no members of its own. It only tags a ValueParameter with this type.
 */
interface ExtendedCallbackMarker : ValueParameter
