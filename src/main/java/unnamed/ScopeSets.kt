package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

// Returns null as soon as one scope has no name set
fun Iterable<MemberScope>.flattenScopeMembers(): Set<MethodName>? {
    val result = HashSet<MethodName>()
    for (scope in this) {
        // Names gathered from earlier scopes are discarded once any scope yields null.
        result.addAll(scope.g() ?: return null)
    }
    return result
}
