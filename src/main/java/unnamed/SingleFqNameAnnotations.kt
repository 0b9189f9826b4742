/*
 * An annotation container that matches one fixed name: findAnnotation returns Annotations.EMPTY
 * only for that name. It still iterates as empty, while isEmpty reports false.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

class SingleFqNameAnnotations(private val fqNameToMatch: ClassIdentifier) : AnnotationContainer {
    override fun contains(fqName: ClassIdentifier?): Boolean {
        // Uses the AnnotationContainer default.
        return super.contains(fqName)
    }

    override fun findAnnotation(fqName: ClassIdentifier): Annotations? {
        return if (fqName == this.fqNameToMatch) Annotations.EMPTY else null
    }

    override fun isEmpty(): Boolean {
        return false
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        return ListUtils.emptyList<AnnotationDescriptor>().iterator()
    }
}
