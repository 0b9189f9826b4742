package unnamed

/**
 * resolve gives one context per ClassId, while resolveAll returns a collection for a
 * ClassIdentifier.
 */
internal interface MessageSourceRegistry {

    fun resolve(classId: ClassId): OverridabilityContext

    fun resolveAll(classIdentifier: ClassIdentifier): Collection<OverridabilityContext>

    fun accepts(classIdentifier: ClassIdentifier, methodName: MethodName): Boolean
}
