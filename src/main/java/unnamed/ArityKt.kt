/*
 * Gives any ArgumentHolder an arity equal to its arguments count.
 */
package unnamed

val ArgumentHolder<*>.arity: Int
    get() = arguments.size
