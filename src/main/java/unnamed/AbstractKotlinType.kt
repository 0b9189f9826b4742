/*
 * Base for type wrappers whose equality checks the nullable mark first and then compares the
 * unwrapped kotlinType with TypeEqualityChecker. The hash is built from typeConstructor,
 * parameters and nullability, computed lazily and cached in a public field.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class AbstractKotlinType : Annotated, KotlinTypeMarker {

    abstract val kotlinType: UnwrappedType

    abstract val typeConstructor: TypeConstructor

    abstract val parameters: List<TypeProjection>

    abstract val memberScope: MemberScope

    abstract fun substitute(substitutor: TypeCheckerProvider): AbstractKotlinType

    abstract fun isMarkedNullable(): Boolean

    final override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is AbstractKotlinType) return false

        val thisMarkedNullable = isMarkedNullable()
        val otherMarkedNullable = (other as AbstractKotlinType).isMarkedNullable()

        // Two types that differ only in the nullable mark are unequal before any structural
        // comparison runs.
        if (thisMarkedNullable != otherMarkedNullable) return false
        return TypeEqualityChecker.isEqualType(kotlinType, other.kotlinType)
    }

    @JvmField
    var hashCodeCache = 0

    final override fun hashCode(): Int {
        // Zero doubles as "not yet computed", so a type whose real hash is 0 recomputes it on
        // every call.
        if (hashCodeCache != 0) return hashCodeCache

        hashCodeCache = computeHashCode()

        return hashCodeCache
    }

    fun computeHashCode(): Int {
        // Wrapped primitives hash by type constructor only, consistent with structural equals.
        if (isWrappedPrimitive(this)) {
            return typeConstructor.hashCode()
        }
        var result = typeConstructor.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + if (isMarkedNullable()) 1 else 0
        return result
    }
}
