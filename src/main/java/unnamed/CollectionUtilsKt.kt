/*
 * Helpers that merge collections and drop unusable member scopes.
 */
package unnamed

import java.util.LinkedHashSet
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * If collection1 is already a LinkedHashSet, it is changed in place and returned; otherwise it is
 * copied into a new LinkedHashSet, which drops duplicates and keeps order. If collection is empty,
 * collection1 is returned as is, even when it is null.
 */
fun <T> union(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    return when {
        collection.isEmpty() -> collection1
        collection1 == null -> collection
        collection1 is LinkedHashSet<*> -> {
            collection1 as LinkedHashSet<T>
            collection1.addAll(collection)
            collection1
        }
        else -> LinkedHashSet(collection1).apply { addAll(collection) }
    }
}

/**
 * Drops nulls and the shared MemberScope.Empty instance, which is compared by identity.
 */
fun filterScopes(scopes: Iterable<MemberScope?>): CompactList<MemberScope> {
    val result = CompactList<MemberScope>()
    for (scope in scopes) {
        if (scope != null && scope !== MemberScope.Empty) {
            result.add(scope)
        }
    }
    return result
}
