package unnamed

import android.content.Intent
import com.zhihu.matisse.internal.entity.Item

/** Reads the media a picker result carries as Matisse items. */
object MatisseResults {
    fun obtainItems(data: Intent): List<Item> = MediaSelector.obtainResult(data)

    fun obtainSelectedItems(data: Intent): List<Item> = obtainItems(data)

    fun parseItems(data: Intent): List<Item> = obtainItems(data)
}

/** The name the group chat's picker result uses. */
typealias ImagePickResult = MatisseResults
