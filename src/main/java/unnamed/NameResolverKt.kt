/*
 * Turns resolver indexes into class identifiers and names by reading the stored string at that
 * index.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

fun NameResolver.getClassId(index: Int): ClassId =
    ClassId.fromString(getQualifiedClassName(index), isLocalClassName(index))

fun NameResolver.getName(index: Int): MethodName =
    MethodName.guessByFirstCharacter(getString(index))
