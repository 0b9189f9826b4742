/*
 * Wraps a read-only map from integer keys to fk2 factories.
 */
package unnamed

internal class FactoryMap(
    val factories: Map<Int, fk2>,
)
