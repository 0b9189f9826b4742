/*
 * Returns the package channel and stores it on the first call, logging it then. The value is
 * always the fixed "google" string.
 */
package unnamed

object PackageChannelHolder {

    private var packageChannel: String? = null

    fun getPackageChannel(): String {
        return packageChannel ?: run {
            val wrPacketChannel = "google"
            Logger.log("ChannelDelegate", "walle read packageChannel: $wrPacketChannel")
            packageChannel = wrPacketChannel

            return wrPacketChannel
        }
    }
}
