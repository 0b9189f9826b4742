package com.garnenix.us.maga.ui.history

import android.os.Handler
import android.os.Looper
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.storage.AppDatabase
import unnamed.HistoryPost
import unnamed.JsonUtils
import java.util.concurrent.Executors

/**
 * The user's post view history, kept in the app database (newest first).
 * A post is recorded once it has stayed on screen for the given delay; [clear] drops a pending one.
 */
object PostHistoryManager {

    private const val PAGE_SIZE = 20

    private val handler = Handler(Looper.getMainLooper())
    private val io = Executors.newSingleThreadExecutor()
    private var pending: Runnable? = null

    private fun dao() = AppDatabase.getDatabase().getChatDao()

    fun record(post: Post?, from: String?, delayMs: Long) {
        post ?: return
        clear()
        val task = Runnable {
            pending = null
            val json = JsonUtils.toJsonString(post)
            io.execute {
                dao().insert(HistoryPost(post.id, System.currentTimeMillis(), json, from))
            }
        }
        pending = task
        handler.postDelayed(task, delayMs)
    }

    fun clear() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    fun clearAll() {
        clear()
        io.execute { dao().deleteAll() }
    }

    /** The page of history starting at [offset] (called off the main thread). */
    fun queryHistory(offset: Int): List<HistoryPost>? {
        return dao().getPage(offset, PAGE_SIZE)
    }
}
