/*
 * Base for constant values that wrap one non-null value of type T.
 */
package unnamed

abstract class ValueWrapper<out T : Any>(value: T) : ConstantValueBase<T>(value)
