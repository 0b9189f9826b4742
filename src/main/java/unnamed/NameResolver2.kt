/*
 * Resolves names from Kotlin metadata protobuf tables. For an index it follows parent links up the
 * qualified-name table until it reaches -1, and puts each part in front so the outermost part
 * comes first. Package parts are joined with "/" and class parts with "."; a LOCAL record counts
 * as a class part and marks the name as local.
 */
package unnamed

import java.util.LinkedList
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

class NameResolver2(
    private val strings: ProtoBuf.StringTable,
    private val qualifiedNames: ProtoBuf.QualifiedNameTable
) : NameResolver {

    override fun isLocal(index: Int) = resolveNameParts(index).third

    override fun getQualifiedName(index: Int): String {
        val (packages, classNames, _) = resolveNameParts(index)
        val qualifiedName = classNames.joinToString(".")
        // For example, packages a and b with classes Outer and Inner give "a/b/Outer.Inner". With
        // no package parts, only "Outer.Inner" is returned.
        return if (packages.isNotEmpty()) packages.joinToString("/") + "/" + qualifiedName else qualifiedName
    }

    private fun resolveNameParts(index: Int): Triple<List<String>, List<String>, Boolean> {
        var local = false
        val packages = LinkedList<String>()
        val classNames = LinkedList<String>()
        var next = index
        while (next != -1) {
            val record = qualifiedNames.getQualifiedName(next)
            val string = strings.getString(record.shortName)
            // A null kind makes the !! throw NullPointerException.
            when (record.kind!!) {
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.CLASS -> classNames.addFirst(string)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.PACKAGE -> packages.addFirst(string)
                ProtoBuf.QualifiedNameTable.QualifiedName.Kind.LOCAL -> {
                    classNames.addFirst(string)
                    local = true
                }
            }
            next = record.parentQualifiedName
        }
        return Triple(packages, classNames, local)
    }

    override fun getString(index: Int): String {
        return strings.getString(index)
    }
}
