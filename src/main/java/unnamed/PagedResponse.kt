/*
 * Page of results mapped by Gson, exposing the list, an int more flag and a next_cb cursor; offset
 * and folder_list are set only through the constructor or by Gson.
 */
package unnamed

import com.google.gson.annotations.SerializedName

open class PagedResponse<T>(
    @SerializedName("list") private var list: List<T>? = null,
    @SerializedName("more") private var more: Int = 0,
    @SerializedName("next_cb") private var nextCb: String? = null,
    @SerializedName("offset") private var offset: Int = 0,
    @SerializedName("folder_list") private var folderList: List<String>? = null
) {
    fun getList(): List<T>? {
        return list
    }

    fun getMore(): Int {
        return more
    }

    fun getNextCb(): String? {
        return nextCb
    }
}
