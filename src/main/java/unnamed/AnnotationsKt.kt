/*
 * Extension helpers over an annotation array: one returns the first annotation whose class id
 * matches the given name, wrapped, or null if none match; the other wraps every annotation in
 * order.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.classId

fun Array<Annotation>.findAnnotation(fqName: FullyQualifiedName): JavaAnnotationWrapper? {
    for (annotation in this) {
        val annotationClass = annotation.annotationClass
        if (annotationClass.java.classId.b() == fqName) return JavaAnnotationWrapper(annotation)
    }
    return null
}

fun Array<Annotation>.wrapAnnotations(): List<JavaAnnotationWrapper> {
    val result = ArrayList<JavaAnnotationWrapper>(this.size)
    for (annotation in this) {
        result.add(JavaAnnotationWrapper(annotation))
    }
    return result
}
