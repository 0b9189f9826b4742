package unnamed

/**
 * A callable member descriptor exposing its KotlinType and two nullability flags.
 */
interface TypedDescriptor : CallableMemberDescriptor {
    val isNullable: Boolean

    val isDefinitelyNotNull: Boolean

    val type: KotlinType
}
