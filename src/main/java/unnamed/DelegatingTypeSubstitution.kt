/*
 * Forwards each of its overridden TypeSubstitution operations, unchanged, to the wrapped
 * substitution. Because the class is open, a subclass can override one operation and leave the
 * rest delegated.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.Variance

open class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) : TypeSubstitution() {
    override fun isEmpty(): Boolean {
        return substitution.isEmpty()
    }

    override fun filterAnnotations(annotations: Annotations) = substitution.filterAnnotations(annotations)

    override fun get(key: AbstractKotlinType) = substitution.get(key)

    override fun approximateCapturedTypes() = substitution.approximateCapturedTypes()

    override fun prepareTopLevelType(topLevelType: AbstractKotlinType, position: Variance) =
        substitution.prepareTopLevelType(topLevelType, position)
}
