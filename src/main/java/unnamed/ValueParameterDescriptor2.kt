/*
 * Contract for a callable's value parameter: its index, owner, original and overridden forms,
 * default value and vararg element type, crossinline and noinline flags, and a copy under a new
 * owner, name and index.
 */
package unnamed

/**
 * Describes a value parameter of a callable.
 */
interface ValueParameterDescriptor2 : CallableDescriptor, MemberDescriptor {
    val original: ValueParameterDescriptor2

    val owner: kotlin.reflect.jvm.internal.impl.descriptors.a

    override val overriddenDescriptors: Collection<ValueParameterDescriptor2>

    val index: Int

    val hasDefaultValue: Boolean

    val isCrossinline: Boolean

    val varargElementType: AbstractKotlinType

    val isNoinline: Boolean

    fun copy(newOwner: kotlin.reflect.jvm.internal.impl.descriptors.a, newName: MethodName, newIndex: Int): ValueParameterDescriptor2
}
