/*
 * A single-method callback taking an integer index, usable as a lambda.
 */
package unnamed

fun interface IndexCallback {
    fun accept(index: Int)
}
