/*
 * Extension functions that forward ClassDescriptor member-scope lookups, with or without a type
 * substitution, to the shared MemberScopeProvider instance along with the given refiner.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

fun ClassDescriptor.getSubstitutedMemberScope(
    typeSubstitution: TypeSubstitution,
    kotlinTypeRefiner: TypeCheckerProvider
): MemberScope {
    return MemberScopeProvider.instance.getSubstitutedMemberScope(this, typeSubstitution, kotlinTypeRefiner)
}

fun ClassDescriptor.getMemberScope(kotlinTypeRefiner: TypeCheckerProvider): MemberScope {
    return MemberScopeProvider.instance.getMemberScope(this, kotlinTypeRefiner)
}
