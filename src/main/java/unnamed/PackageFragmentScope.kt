package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * Package fragment whose member scope is always empty.
 */
class PackageFragmentScope(
    module: ModuleDescriptor2,
    fqName: ClassIdentifier
) : PackageFragmentBase(module, fqName) {

    /**
     * Returns the shared empty scope, so lookups in this fragment never find any members.
     */
    override fun getMemberScope(): MemberScope.Empty {
        return MemberScope.Empty
    }

}
