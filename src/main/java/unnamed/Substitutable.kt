package unnamed

import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

interface Substitutable<T : Descriptor> {
    /**
     * Returns the same descriptor type it was called on.
     */
    fun substitute(substitutor: TypeSubstitutor): T
}
