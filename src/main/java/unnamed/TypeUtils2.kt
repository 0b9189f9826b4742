/*
 * True only for a flexible type whose bounds differ in nullability, such as lower String with
 * upper String?; non-flexible types give false.
 */
package unnamed

val AbstractKotlinType.hasFlexibleNullability get() = isNullabilityFlexible(this)

fun isNullabilityFlexible(type: AbstractKotlinType): Boolean {
    val flexibleType = type.unwrap() as? FlexibleType ?: return false
    return flexibleType.lowerType.isMarkedNullable != flexibleType.upperType.isMarkedNullable
}
