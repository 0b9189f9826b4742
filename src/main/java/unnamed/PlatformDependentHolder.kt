/*
 * Stores the result of passing the PlatformDependent annotation's qualified name to gp1.
 */
package unnamed

val platformDependentName = gp1("kotlin.internal.PlatformDependent")
