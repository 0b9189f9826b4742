/*
 * Type predicates. One checks for a primitive type after unwrap, looking through one wrapper
 * layer; the other checks for a nullable type through KotlinTypeUtils.
 */
package unnamed

internal fun AbstractKotlinType.isWrappedPrimitive(): Boolean {
    val unwrapped = unwrap()
    return unwrapped is PrimitiveKotlinType ||
            (unwrapped is WrappedKotlinType && unwrapped.wrappedType() is PrimitiveKotlinType)
}

internal fun AbstractKotlinType.isNullableOrError(): Boolean =
    KotlinTypeUtils.isNullableType(this)
