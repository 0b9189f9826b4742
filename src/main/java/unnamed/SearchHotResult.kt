package unnamed

import com.google.gson.annotations.SerializedName

/** The hot searches (/search/hot_search). */
class SearchHotResult(@SerializedName("list") var list: List<SearchHotItem>? = null)
