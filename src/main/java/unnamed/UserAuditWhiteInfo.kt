package unnamed

/**
 * Because have is nullable, callers must handle null as well as false.
 */
data class UserAuditWhiteInfo(
    @JsonName("have") val have: Boolean? = false,
    @JsonName("url") val url: String? = null
)
