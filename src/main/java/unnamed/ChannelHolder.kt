package unnamed

/** The distribution channel sent with requests (h_ch): the package's channel. */
object ChannelHolder {
    val instance: ChannelHolder get() = this

    @JvmStatic
    fun getChannel(): String = PackageChannelHolder.getPackageChannel()
}
