/*
 * Declares two read-only properties, pool and format, that implementers must supply.
 */
package unnamed

interface ConnectionSource {
    val pool: SimpleTypeBase

    val format: AbstractKotlinType
}
