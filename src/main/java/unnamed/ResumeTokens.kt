/*
 * A shared marker symbol, exposed to Java as a plain static field through @JvmField.
 */
package unnamed

@JvmField
internal val RESUME_TOKEN: Symbol = Symbol("RESUME_TOKEN")
