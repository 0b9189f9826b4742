package unnamed

import androidx.annotation.Keep

/**
 * Answer of the favorite-folder calls (list, add, rename, delete, collect): the folder names as
 * they stand after the call.
 */
@Keep
class FolderResult : CollectListResult()
