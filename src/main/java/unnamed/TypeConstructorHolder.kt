package unnamed

/**
 * Combines Typed and KotlinTypeRef and requires a type constructor.
 */
interface TypeConstructorHolder : Typed, KotlinTypeRef {
    val typeConstructor: TypeConstructor
}
