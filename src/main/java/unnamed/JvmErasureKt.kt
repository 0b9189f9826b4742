/*
 * Computes the JVM erasure of a KType or classifier. A class erases to itself, and a type
 * parameter erases recursively through its upper bounds; any other classifier raises
 * KotlinReflectionInternalError.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind

fun KType.jvmErasure(): KClass<*> {
    // A null classifier fails immediately instead of falling back to Any.
    val classifier = this.classifier ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")
    return classifier.jvmErasure()
}

fun KClassifier.jvmErasure(): KClass<*> {
    // 如果 this 是 KClass，说明是直接的类类型
    if (this is KClass<*>) return this
    if (this !is KTypeParameter) throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $this")

    // Example: for T : Comparable<T>, Number, the interface bound is skipped and T erases to
    // Number::class. T : Comparable<T> alone falls back to its first bound and gives Comparable,
    // and an empty bound list gives Any.
    var firstClassBound: KType? = null

    val upperBounds: List<KType> = upperBounds
    for (bound in upperBounds) {
        // The cast assumes each bound is a KTypeImpl; any other KType implementation throws
        // ClassCastException here.
        val classDescriptor = (bound as KTypeImpl).type.typeConstructor.declarationDescriptor
        // 选择第一个既非接口也非注解类的上界
        if (classDescriptor is ClassDescriptor && classDescriptor.kind != ClassKind.INTERFACE && classDescriptor.kind != ClassKind.ANNOTATION_CLASS) {
            firstClassBound = bound
            break
        }
    }

    // 找不到这样的上界时取第一个上界，没有上界则默认选择 Any
    return (firstClassBound ?: upperBounds.firstOrNull())?.jvmErasure() ?: Any::class
}
