package unnamed

/** Features a build can leave out. */
object FeatureFlags {
    /** The personal information export screens ship in this build. */
    fun isPersonalInfoExportEnabled(): Boolean = true
}
