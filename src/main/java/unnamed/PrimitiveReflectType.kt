/*
 * Wraps a primitive Java class for reflection. type looks up the matching PrimitiveType through
 * JvmPrimitiveType by class name, and void gives null. isDefault stays false, since nothing in the
 * class changes it, and annotations are an empty list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

internal class PrimitiveReflectType(override val reflectType: Class<*>) : ReflectedType(), PrimitiveTypeModel {
    private var isDefaultValue: Boolean = false
    private val annotationList: Collection<AnnotationDescriptor2> = ListUtils.emptyList()

    override fun isDefault() = isDefaultValue
    override fun getAnnotations() = annotationList

    override val type: PrimitiveType?
        get() = if (reflectType == Void.TYPE) null else JvmPrimitiveType.get(reflectType.name).primitiveType
}
