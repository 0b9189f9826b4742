package unnamed

/**
 * The cells of the collected-images grid: the tip on top, the add cell, the collected images, and
 * an empty footer. Each cell type has the holder that ContainerDelegateImpl registers for it.
 */

/**
 * One collected image. [url] is set once it is on the server, [localPath] while it is only on the
 * device. [status]: 0 uploaded, 1 uploading, 2 upload failed.
 */
open class NormalCollectItem(
    var id: Long,
    var url: String? = null,
    var localPath: String? = null,
    var type: String? = null,
) {
    var status: Int = 0
    /** The server id an upload got. */
    var imgId: Long? = null
    var isChecked: Boolean = false
    var isLocked: Boolean = false
    var selectable: Boolean = false
    /** 0 nothing over the image, 1 loading, 2 placeholder. */
    var loadState: Int = 0
    var loadFailed: Boolean = false
    var extra: String? = null
    var sourceUrl: String? = null
    var sourceId: Long = 0
    var name: String? = null

    var imageUrl: String?
        get() = url
        set(value) {
            url = value
        }

    var mediaType: String?
        get() = type
        set(value) {
            type = value
        }

    var path: String?
        get() = localPath
        set(value) {
            localPath = value
        }
}

typealias CollectEntity = NormalCollectItem
typealias CollectData = NormalCollectItem

/** The add cell: while editable, a tap opens the picker. */
class AlbumCollectItem(var isEditable: Boolean = true) {
    val isAddButton: Boolean
        get() = isEditable
}

typealias CollectAddEntity = AlbumCollectItem

/** The tip line above the grid. */
class PromptCollectItem(var text: String)

typealias CollectTipEntity = PromptCollectItem

/** The empty footer below the grid. */
class TextContent2(var text: String)

/**
 * A popular image offered in the grid. [displayState]: 0 nothing over the image, 1 loading,
 * 2 placeholder.
 */
class HotImgItem(
    var id: Long,
    var imageUrl: String? = null,
    var gifUrl: String? = null,
    var type: String = "",
) {
    var localPath: String? = null
    var text: String? = null
    var displayState: Int = 0
    var loadState: Int = 0
    var loadFailed: Boolean = false
    var extra: String? = null

    var mediaType: String
        get() = type
        set(value) {
            type = value
        }
}

/** The answer for one image of an add or remove call. */
class CollectResult(
    var imgId: Long? = null,
    var isAdded: Boolean = false,
    var isRemoved: Boolean = false,
)

interface CollectCallback {
    fun onSuccess(results: List<CollectResult>)
    fun onError(throwable: Throwable)
}

typealias AddCollectResponse = AddCollectResult
typealias CollectImgResponse = CollectListResult
