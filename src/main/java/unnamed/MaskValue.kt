/*
 * A read-only pair of integers: a mask and a value.
 */
package unnamed

interface MaskValue {
    val mask: Int
    val value: Int
}
