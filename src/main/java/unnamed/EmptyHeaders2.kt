/*
 * A header set with no content: getAll gives null, entries is empty, and isEmpty is always true.
 */
package unnamed

object EmptyHeaders2 : HeaderValues {
    override fun isEmpty(): Boolean {
        return true
    }

    override fun emptyImmutableSet(): Set<String> {
        return SetsKt2.emptyImmutableSet()
    }

    override fun get(s: String?): String? {
        // Uses the HeaderValues default lookup.
        return super.get(s)
    }

    override fun getAll(name: String): List<String>? {
        return null
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        return SetsKt2.emptyImmutableSet()
    }

    override fun forEach(st: TwoArgFunction<in String, in List<String>, Unit>?) {
        // Uses the HeaderValues default iteration.
        super.forEach(st)
    }

    override fun toString(): String {
        return "Headers " + this.entries()
    }
}
