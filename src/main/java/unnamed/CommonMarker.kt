/*
 * Extends KType with no members, so implementers act as plain Kotlin reflection types.
 */
package unnamed

import kotlin.reflect.KType

interface CommonMarker : KType
