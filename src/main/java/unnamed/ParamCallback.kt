/*
 * Names the one-argument function type, so instances can be called like lambdas.
 */
package unnamed

interface ParamCallback<P1,R> : (P1) -> R {
    override operator fun invoke(p1: P1): R
}
