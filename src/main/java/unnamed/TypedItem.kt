/*
 * An ItemElement that reports its KType and whether it is available.
 */
package unnamed

interface TypedItem: ItemElement {
    fun getType(): KType
    fun isAvailable(): Boolean
}
