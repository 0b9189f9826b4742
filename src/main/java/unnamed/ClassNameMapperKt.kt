/*
 * Builds a JVM binary class name from a ClassId. For example, Outer.Inner in package a.b becomes
 * a.b.Outer$Inner, and a root package adds no prefix.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

fun ClassId.toJvmName(): String {
    return toJvmClassName(this)
}

fun toJvmClassName(classId: ClassId): String {
    val replace = classId.relativeClassName.asString()
        .replace('.', '$')
    return if (classId.packageFqName.isRoot()) {
        replace
    } else {
        "${classId.packageFqName}.$replace"
    }
}
