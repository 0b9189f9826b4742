package com.garnenix.us.maga.api.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One tab of the home feed: its title, page name (eName), feed filter, pager index and business
 * line. Handed to the tab's fragment as a Serializable argument.
 */
@Keep
class IndexTabItem : Serializable {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("ename")
    var eName: String? = null

    @SerializedName("filter")
    var filter: String? = null

    @SerializedName("index")
    var index: Int = 0

    /** The business line a tab's feed asks for ("buss_name"), if the tab has one. */
    @SerializedName("buss_name")
    var bussName: String? = null

    /** The page name for reports and caches; a tab without eName is the plain index page. */
    fun pageName(): String = eName?.takeIf { it.isNotEmpty() } ?: PAGE_INDEX

    companion object {
        const val PAGE_INDEX = "index"

        /** True for a page name of the home feed ("index", "index-popular", ...). */
        fun isIndexTab(from: String?): Boolean = from != null && from.startsWith(PAGE_INDEX)
    }
}
