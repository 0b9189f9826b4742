/*
 * Declares one check of whether two be5 values count as the same reference.
 */
package unnamed

interface NodeComparator {
    fun isSameReference(left: be5, right: be5): Boolean
}
