/*
 * A SourceElement that reports the KType of the value it supplies.
 */
package unnamed

interface TypedSource: SourceElement {
    fun getValueType(): KType
}
