/*
 * Both helpers cast kotlinType to ClassDescriptor; a failed cast or an invalid descriptor yields
 * null or false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

fun AbstractKotlinType.getClassIfValid(): ClassDescriptor? =
    (kotlinType as? ClassDescriptor)?.takeIf { it.isValid() }

fun AbstractKotlinType.isValidClassType(): Boolean =
    (kotlinType as? ClassDescriptor)?.isValid() ?: false
