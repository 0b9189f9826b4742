package unnamed

object SearchTracker {
    /**
     * event：expose
    • page：search
    • object：search
     */
    fun trackSearchPage() {
        // The map stays empty, so this expose event carries no data.
        val params = mutableMapOf<String, String>()
        EventTracker.track("expose", "search", "search", params)
    }

    /**
     * 判断是输入的keyword还是tag标签 作相应的埋点上报
     *
     * event：input
     * page：search
     * object：search_input
     * data:
     * keyword	string	用户输入的keyword
     * tag	string	标签名称
     */
    fun trackSearchInput(searchWord: String, isTag: Boolean) {
        val params = mutableMapOf<String, String>()
        // Exactly one key is sent: "tag" for a tag, "keyword" otherwise.
        if (isTag) {
            params.put("tag", searchWord)
        } else {
            params.put("keyword", searchWord)
        }
        EventTracker.track("input", "search", "search_input", params)
    }
}
