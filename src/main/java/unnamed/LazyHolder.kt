/*
 * A read-only value of T along with a check for whether it is initialized.
 */
package unnamed

interface LazyHolder<out T> {
    val value: T
    fun isInitialized(): Boolean
}
