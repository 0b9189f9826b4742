package unnamed

/** Web addresses written with "$$$$$" where the web host goes. */
object HostUtils {
    fun fillHost(url: String): String = url.replace("\$\$\$\$\$", ApiParams.getWebHost().orEmpty())
}
