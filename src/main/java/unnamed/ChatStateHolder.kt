/*
 * Exposes a chat's primary and secondary state types and its configuration class descriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

interface ChatStateHolder : BaseStateHolder {
    fun getPrimaryState(): SimpleType
    fun getSecondaryState(): SimpleType
    fun getConfig(): ClassDescriptor
}
