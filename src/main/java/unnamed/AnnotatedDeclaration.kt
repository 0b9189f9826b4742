package unnamed

interface AnnotatedDeclaration : AnnotatedDescriptor {
    object AnnotationUtils {
        /**
         * Returns the first annotation whose class id resolves to [fqName], or null.
         */
        @JvmStatic
        fun findAnnotation(declaration: AnnotatedDeclaration, fqName: ClassIdentifier): AnnotationDescriptor2? {
            for (annotation in declaration.annotations) {
                // Annotations whose class id is null never match, so they are skipped rather than
                // causing a failure.
                if (annotation.annotationClassId?.toFqName() == fqName) {
                    return annotation
                }
            }
            return null
        }
    }
}
