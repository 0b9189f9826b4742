/*
 * Checks two simple types for equivalence using the shared TypeCheckerContextImpl instance.
 */
package unnamed

object TypeEqualityChecker {

    fun isEqualType(type1: SimpleTypeBase, type2: SimpleTypeBase): Boolean = EquivalenceChecker.areEquivalent(TypeCheckerContextImpl.INSTANCE, type1, type2)
}
