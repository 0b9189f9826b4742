package unnamed

// Stateless type system context; every operation comes from the interface's default implementations.
internal object TypeCheckerContextImpl : qg0
