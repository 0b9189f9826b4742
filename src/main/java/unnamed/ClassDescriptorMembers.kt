/*
 * Declares a descriptor contract with value parameters, fully qualified name, member scope and
 * default type; isEmpty derives from the parameter list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

interface ClassDescriptorMembers : DeclarationDescriptor {

    fun getValueParameters(): List<ValueParameterDescriptor>

    fun getFqName(): FqName

    // Empty when there are no value parameters.
    fun isEmpty(): Boolean = getValueParameters().isEmpty()

    fun getMemberScope(): MemberScope

    fun getDefaultType(): ModuleTypeFilter
}
