package unnamed

/**
 * One hot search entry: type "post" or "topic" tells what id opens; icon is an image url or empty.
 */
class SearchHotItem(
    var id: Long = 0,
    var title: String = "",
    var icon: String = "",
    var type: String = ""
)
