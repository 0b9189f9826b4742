/*
 * Returns the module's built-in int, long, byte and short types, in order.
 */
package unnamed

fun ModuleDescriptor2.getSupportedTypes(): Collection<AbstractKotlinType> =
    listOf(builtIns.intType , builtIns.longType , builtIns.byteType , builtIns.shortType)
