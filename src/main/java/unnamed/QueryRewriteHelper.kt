package unnamed

/**
 * State of one query rewrite in the chat input: the user's query, the server's request id, the
 * last successful rewrite, and a task version that marks older requests and polls as stale.
 */
class QueryRewriteHelper {
    private var query = ""
    private var requestId = ""
    private var rewrittenQuery = ""
    private var taskVersion = 0

    /** A new query starts over: no request id and no earlier rewrite. */
    fun saveQuery(query: String) {
        this.query = query
        requestId = ""
        rewrittenQuery = ""
    }

    fun updateQuery(query: String) {
        this.query = query
    }

    fun hasQuery() = query.isNotBlank()

    fun getQuery() = query

    fun saveRequestId(requestId: String) {
        this.requestId = requestId
    }

    fun getRequestId() = requestId

    fun saveRewrittenQuery(text: String) {
        rewrittenQuery = text
    }

    fun getPreviousSuccess() = rewrittenQuery

    /** Starts a new task; every task taken before it is no longer current. */
    fun nextTaskVersion(): Int = ++taskVersion

    fun isCurrentTask(version: Int) = version == taskVersion

    /** Forgets the query and its results, and makes any running task stale. */
    fun reset() {
        query = ""
        requestId = ""
        rewrittenQuery = ""
        taskVersion++
    }
}
