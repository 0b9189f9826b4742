/*
 * Declarations that return a result of their own type after their types are replaced by a
 * substitutor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptorNonRoot
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface Substitutable<T : DeclarationDescriptorNonRoot> {
    fun substitute(substitutor: TypeSubstitutor): T
}
