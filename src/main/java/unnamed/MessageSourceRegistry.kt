/*
 * Declares lookups from class ids to descriptors of Kotlin's internal reflection, and a check on a
 * class identifier and a method name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.ClassId

internal interface MessageSourceRegistry {

    fun resolve(classId: ClassId): ClassDescriptor

    fun resolveAll(classIdentifier: ClassIdentifier): Collection<ClassDescriptor>

    fun accepts(classIdentifier: ClassIdentifier, methodName: MethodName): Boolean
}
