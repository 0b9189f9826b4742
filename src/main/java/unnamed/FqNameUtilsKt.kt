package unnamed

/**
 * Alias of childFqName.
 */
internal fun FqName.childName(name: String): FqName =
    this.childFqName(name)

/**
 * Alias of safeChildFqName, which builds the child on the unsafe name and then converts it with
 * toSafe.
 */
internal fun FqNameUnsafe.safeChildName(name: String): FqName =
    this.safeChildFqName(name)

/** Returns the child of this name with the given identifier. */
internal fun FqName.childFqName(name: String): FqName = this.child(Name.identifier(name))

/** Returns the child of this name with the given identifier as a safe [FqName]. */
internal fun FqNameUnsafe.safeChildFqName(name: String): FqName = this.child(Name.identifier(name)).toSafe()
