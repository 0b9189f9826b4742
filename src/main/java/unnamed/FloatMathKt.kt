/*
 * Rounds via Math.round, but rejects NaN instead of returning 0.
 */
package unnamed

public fun Float.roundToInt(): Int {
    if (this.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return Math.round(this)
}
