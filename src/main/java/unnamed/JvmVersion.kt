package unnamed

class JvmVersion(vararg numbers: Int) : MetadataVersion(*numbers) {
    companion object {
        @JvmField
        val INSTANCE = JvmVersion(1, 0, 3)

        @JvmField
        val INVALID_VERSION = JvmVersion()
    }
}
