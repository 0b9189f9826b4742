package unnamed

/**
 * A declaration descriptor that lists its type parameters.
 */
interface TypeParameterized : DeclarationDescriptor {
    val typeParameters: List<TypeParameter>
}
