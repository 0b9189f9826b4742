package unnamed

/**
 * Both fields stay null when their keys are missing from the JSON.
 */
data class ShareDispatchJson(
    @JsonKey("list")
    val itemList: List<MediaItem>? = null,
    @JsonKey("from")
    val from: String? = null
)
