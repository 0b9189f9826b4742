package unnamed

import androidx.recyclerview.widget.RecyclerView

/** One view pool the home feed tabs share, so their post rows are reused across tabs. */
object FeedViewPool {
    private val pool by lazy { RecyclerView.RecycledViewPool() }

    fun shared(): RecyclerView.RecycledViewPool = pool
}
