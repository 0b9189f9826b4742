/*
 * Class with one read-only nullable string initialized to null.
 */
package unnamed

class NamedValue {
    val value: String? = null
}
