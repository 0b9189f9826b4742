/*
 * Holds the fun-entrance item list and its md5 from JSON, with isFromCache set by code and not
 * read from JSON. Items can be looked up by id.
 */
package com.garnenix.us.maga.api.entity.funentrance

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FunEntranceConfigJson(
    @SerializedName("list") var funEntranceInfos: ArrayList<FunEntranceItemInfo>? = null,
    @SerializedName("md5") var md5: String = ""
) : java.io.Serializable {

    @Expose(serialize = false, deserialize = false)
    var isFromCache: Boolean = false

    fun getFunEntranceItemInfoById(id: String): FunEntranceItemInfo? {
        if ((funEntranceInfos?.size ?: 0) == 0) {
            return null
        }
        for (itemInfo in funEntranceInfos!!) {
            // TextUtils.equals treats two nulls as equal, and the first match wins when ids
            // repeat.
            if (TextUtils.equals(itemInfo.id, id)) {
                return itemInfo
            }
        }
        return null
    }

    fun isEmpty(): Boolean {
        // A list with no md5 still counts as empty.
        return (funEntranceInfos?.size ?: 0) == 0 || TextUtils.isEmpty(md5)
    }
}
