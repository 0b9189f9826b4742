/*
 * Wraps a Java annotation as an annotation-valued argument, creating a new ReflectAnnotation on
 * each asKotlinAnnotation call.
 */
package unnamed

import java.lang.annotation.Annotation

class JavaAnnotationAdapter(name: MethodName?, private val javaAnnotation: Annotation) :
    ReflectArgumentBase(name), AnnotationAsArgument {

    override fun asKotlinAnnotation(): AnnotationDescriptor2 {
        return ReflectAnnotation(javaAnnotation)
    }
}
