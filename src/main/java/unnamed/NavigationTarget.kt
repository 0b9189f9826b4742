/*
 * Holds optional activity and fragment names. routeKey joins them with null read as empty, so an
 * activity "A" with no fragment gives "A".
 */
package unnamed

class NavigationTarget(
    val activity: String? = null,
    var fragment: String? = null,
) {
    fun routeKey(): String {
        return "${activity ?: ""}${fragment ?: ""}"
    }
}
