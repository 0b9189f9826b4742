/*
 * Rejects parallelism below one by throwing IllegalArgumentException; positive values pass.
 */
package unnamed

fun requirePositiveParallelism(parallelism: Int) {
    require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }
}
