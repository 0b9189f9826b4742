/*
 * Combines Typed and KType and adds a typeConstructor property.
 */
package unnamed

import kotlin.reflect.KType

interface TypeConstructorHolder : Typed, KType {
    val typeConstructor: TypeConstructor
}
