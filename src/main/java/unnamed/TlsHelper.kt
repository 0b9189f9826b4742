package unnamed

/**
 * TLS setup called once by MagaHttpEngine.initialize. TLS 1.2 is on by default on every Android
 * version this app runs on (API 21+), so no provider needs installing.
 */
object TlsHelper {
    @JvmStatic
    fun install() {
    }
}
