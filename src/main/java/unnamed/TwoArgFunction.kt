/*
 * Declares a callable interface with two parameters; it accepts wider input types and may return a
 * narrower result type.
 */
package unnamed

/**
 * 二元函数
 */
interface TwoArgFunction<in P1, in P2, out R> : Function<R> {
    operator fun invoke(param1: P1, param2: P2): R
}
