package unnamed

/**
 * The outcome of a runtime permission request. A denial comes with the denied permissions and
 * whether the user chose "don't ask again"; handlers that need neither override onDenied().
 */
interface PermissionCallback {
    fun onGranted()

    fun onDenied(permissions: List<String>, permanentlyDenied: Boolean) = onDenied()

    fun onDenied() {}

    /** The push permission screen's names of the two outcomes. */
    fun onPermissionGranted() = onGranted()

    fun onPermissionDenied() = onDenied(emptyList(), false)
}

/** The publish screen's name for the permission outcome. */
typealias PermissionListener = PermissionCallback
