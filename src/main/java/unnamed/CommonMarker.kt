package unnamed

/**
 * Marker interface that declares no members beyond KotlinTypeRef.
 */
interface CommonMarker : KotlinTypeRef
