package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

interface AnnotationDescriptor {
    val type: AbstractKotlinType

    val allValueArguments: Map<MethodName, ConstantValueBase<*>>

    val source: SourceElement

    // Taken from the annotation's class; null when there is none or the check rejects it.
    val fqName: ClassIdentifier?
        get() {
            val descriptor = DescriptorUtilsKt.f(this)
            // Companion objects are filtered out before the class id is taken.
            val classId = descriptor?.takeUnless(DescriptorChecks::isCompanionObject)?.let { DescriptorUtilsKt.e(it) }
            return classId
        }
}
