/*
 * A Kotlin reflection class-descriptor check: true only for FINAL modality and a kind other than
 * enum class.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality

fun ClassDescriptor.isFinalNonEnumClass(): Boolean {
    return modality == Modality.FINAL && kind != ClassKind.ENUM_CLASS
}
