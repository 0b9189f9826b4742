package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.Modality

fun OverridabilityContext.isFinalNonEnumClass(): Boolean {
    // Enum classes report false even when final.
    return modality == Modality.FINAL && kind != ClassKind.ENUM_CLASS
}
