/*
 * Extension lookups on BinaryClassFinder by class id or Java class; a null result stays null.
 */
package unnamed

internal fun BinaryClassFinder.findByClassId(classId: QualifiedClassId): BinaryClass? =
    findResultByClassId(classId)?.toBinaryClass()

internal fun BinaryClassFinder.findByJavaClass(javaClass: JavaClassModel): BinaryClass? =
    findResultByJavaClass(javaClass)?.toBinaryClass()
