package unnamed

/** The distribution channel sent with requests (h_ch): the package's channel. */
object ChannelHolder {
    val instance: ChannelHolder get() = this

    @JvmStatic
    fun getChannel(): String = PackageChannelHolder.getPackageChannel()

    /** Whether this build may use the system photo picker in place of Matisse (on API 36+). */
    @JvmStatic
    fun isSupported(): Boolean = true
}
