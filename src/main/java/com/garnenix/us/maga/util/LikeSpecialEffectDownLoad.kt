/*
 * Downloads the image files listed in a JSON array into a cache subdirectory and keeps two lists:
 * downloadedItems, whose entries carry full paths for getDownloadedBitmaps, and savedItems, the
 * record persisted in shared preferences with bare file names and timestamps. myDownload starts
 * deleteAndDownload on an IO coroutine. It loads the saved record, prunes it and the directory
 * through cleanupCache, then for each array entry either records the existing file or enqueues a
 * download. DownloadCallback.taskEnd later adds each completed download to both lists and saves.
 * Saved entries older than expireSeconds are dropped at the next cleanup.
 */
package com.garnenix.us.maga.util

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import unnamed.ContextProvider
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getSimpleClassName
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import unnamed.DispatcherProvider
import unnamed.JsonUtils
import unnamed.LikeSpecialEffect
import unnamed.Logger2

object  LikeSpecialEffectDownLoad {
    private const val CONFIG_KEY = "like_special_effect"
    private const val cacheDir_ = "CocoFunLikeSpecialEffect/"
    /**
     * Resolved once, when the object is first used; the trailing slash lets bare file names be
     * appended directly.
     */
    private val cacheDir: String = ContextProvider.get().cacheDir.toString() + "/" + cacheDir_
    /**
     * Synchronized because both the IO coroutine and the download callbacks add to it; null means
     * no effects, and getDownloadedBitmaps then returns null.
     */
    private var downloadedItems: MutableList<LikeSpecialEffect>? = Collections.synchronizedList(ArrayList<LikeSpecialEffect>())
    /**
     * Holds bare file names rather than paths; it stays null until loaded, or when the stored JSON
     * fails to parse.
     */
    private var savedItems: MutableList<LikeSpecialEffect>? = null
    private val scope = CoroutineScope(DispatcherProvider.io())

    private fun isExpired(time: Long): Boolean {
        // Integer division truncates to whole seconds; with the default 1,209,600 seconds, a
        // timestamp 15 days old gives 1,296,000 seconds and is expired.
        return (System.currentTimeMillis() - time) / 1000 > expireSeconds
    }

    fun download(array: JSONArray?) = myDownload(array)

    fun myDownload(array: JSONArray?) {
        if (array == null) {
            // A null array clears the effects instead of keeping the previous list.
            downloadedItems = null
            return
        }
        scope.launch {
            deleteAndDownload(array)
        }
    }

    private suspend fun deleteAndDownload(array: JSONArray) {
        // Loading must come before cleanupCache and isDownloaded, because isDownloaded returns
        // false whenever savedItems is null.
        savedItems = loadSavedItems()
        cleanupCache()
        for (i in 0 until array.length()) {
            try {
                JsonUtils.fromJson(
                    array.getString(i),
                    LikeSpecialEffect::class.java
                ).apply {
                    // Only empty strings are skipped here; null values do not match this check.
                    if (url?.isEmpty() == true || name?.isEmpty() == true) {
                        return@apply
                    }
                    if (isDownloaded(this)) {
                        if (downloadedItems == null) {
                            downloadedItems = Collections.synchronizedList(ArrayList())
                        }
                        // isDownloaded has just set fileName to the url-derived bare name, and the
                        // cache directory prefix turns it into the absolute path that decodeFile
                        // needs.
                        fileName = cacheDir + fileName
                        downloadedItems?.add(this)
                    } else {
                        // The item is recorded only when DownloadCallback.taskEnd reports completion.
                        downloadFile(url!!, cacheDir, name, i)
                    }
                }
            } catch (e: Exception) {
                // A bad entry is logged and only that entry is skipped; the loop goes on with the
                // next index.
                Logger2.log(getSimpleClassName(this), "deleteAndDownload: $e")
            }
        }
    }

    // Drops expired entries and deletes cached files that no saved entry refers to.
    private fun cleanupCache() {
        val validItems = Collections.synchronizedList(ArrayList<LikeSpecialEffect>())
        savedItems?.forEach {
            if (!isExpired(it.timestamp)) {
                validItems.add(it)
            }
        }
        // Replaced by a new synchronized list, so only non-expired entries remain for the file
        // matching below.
        savedItems = validItems
        val dir = File(cacheDir)
        var isEmpty = false
        if (dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()!!
            for (i in files.indices) {
                try {
                    if (files[i].isFile) {
                        var contain = false
                        // Matching uses LikeSpecialEffect equality against an object that carries
                        // only the file name from the listing.
                        if (savedItems?.contains(LikeSpecialEffect(fileName = files[i].name)) == true) {
                            contain = true
                        }
                        if (!contain) {
                            File(files[i].absolutePath).delete()
                        }
                    }
                } catch (_: Exception) {
                }
            }
            // files.size counts the listing taken before the deletions; for example, three saved
            // entries and two files means at least one entry points at nothing, so it is pruned.
            if ((savedItems?.size ?: 0) > files.size) {
                removeMissingItems()
            }
        } else {
            // With no cache directory, the pruned list is not written back to preferences.
            isEmpty = true
        }
        if (!isEmpty) {
            saveItems()
        }
    }

    private fun removeMissingItems() {
        if (savedItems == null) {
            return
        }
        // Iterates from the end so that removeAt does not shift indexes not yet visited.
        for (i in savedItems!!.size-1 downTo 0) {
            val file = File(cacheDir + savedItems!![i].fileName)
            if (!file.exists()) {
                savedItems!!.removeAt(i)
            }
        }
    }

    private suspend fun downloadFile(url: String, path: String, filename: String?, index: Int) {
        val fileName = url.replace("[/:.]+".toRegex(), "_")
        // enqueue returns at once; the result arrives later in DownloadCallback.taskEnd.
        DownloadTask.Builder(url, path, fileName)
            .setMinIntervalMillisCallbackProcess(500).setPriority(0).build().enqueue(DownloadCallback(path, fileName, filename, url))
    }

    // The cached file name is derived from the url.
    fun isDownloaded(target: LikeSpecialEffect): Boolean {
        // Without a loaded record, every item counts as not downloaded and is fetched again.
        if (savedItems == null) {
            return false
        }
        // As a side effect, this overwrites target.fileName with the bare name that
        // deleteAndDownload then prefixes.
        target.fileName = target.url?.replace("[/:.]+".toRegex(), "_")
        val file = File(cacheDir + target.fileName)
        return file.exists()
    }

    fun saveItems() {
        try {
            // Serializes the current savedItems as JSON under CONFIG_KEY; apply writes in the
            // background.
            UiConfig.getPreferences(MagaSharedPreferences.CommentLikeAnim).edit().putString(
                CONFIG_KEY, JsonUtils.toJsonString(savedItems)
            ).apply()
        } catch (e: Exception) {
            Logger2.log(getSimpleClassName(this@LikeSpecialEffectDownLoad), e.toString())
        }
    }

    fun getDownloadedBitmaps(): ArrayList<Bitmap>? {
        if (downloadedItems == null) {
            return null
        }
        val res = ArrayList<Bitmap>()
        // Copies the list under its lock, so adds from taskEnd cannot change it while it is
        // iterated.
        downloadedItems?.let { synchronized(it) { ArrayList(it) } }?.forEach {
            try {
                val bitmap = BitmapFactory.decodeFile(it.fileName)
                res.add(bitmap)
            } catch (e: Exception) {
            }
        }
        return res
    }

    private fun loadSavedItems(): MutableList<LikeSpecialEffect>? {
        // Pairs with saveItems: it reads the same preferences and key, and any parse exception
        // yields null.
        val json = UiConfig.getPreferences(MagaSharedPreferences.CommentLikeAnim).getString(CONFIG_KEY, "")
        try {
            return JsonUtils.parseList(json, LikeSpecialEffect::class.java) as MutableList<LikeSpecialEffect>
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Only the end callback taskEnd acts; the other callbacks are no-ops.
     */
    class DownloadCallback(
        private val path: String,
        private val fileName: String,
        private val name: String?,
        private val url: String,
    ) : DownloadListener {
        override fun taskStart(task: DownloadTask) {
        }

        override fun fetchStart(task: DownloadTask, index: Int, value: Long) {

        }

        override fun fetchProgress(task: DownloadTask, index: Int, value: Long) {
        }

        override fun fetchEnd(task: DownloadTask, index: Int, value: Long) {
        }

        override fun connectEnd(
            task: DownloadTask,
            code: Int,
            index: Int,
            responseHeaderFields: MutableMap<String, MutableList<String>>
        ) {

        }

        override fun connectStart(
            task: DownloadTask,
            code: Int,
            requestHeaderFields: MutableMap<String, MutableList<String>>
        ) {
        }

        override fun connectTrialStart(
            task: DownloadTask,
            requestHeaderFields: MutableMap<String, MutableList<String>>
        ) {
        }

        override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {

        }

        override fun connectTrialEnd(
            task: DownloadTask,
            code: Int,
            responseHeaderFields: MutableMap<String, MutableList<String>>
        ) {

        }

        override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, cause: ResumeFailedCause) {

        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            // Failed or cancelled downloads record nothing, so the next myDownload call tries them
            // again.
            if (cause != EndCause.COMPLETED) {
                return
            }
            if (downloadedItems == null) {
                downloadedItems = Collections.synchronizedList(ArrayList())
            }
            if (savedItems == null) {
                savedItems = Collections.synchronizedList(ArrayList())
            }
            // downloadedItems gets the full path for decoding, while savedItems below gets the
            // bare name so that cleanupCache can match it against directory listing names.
            downloadedItems?.add(LikeSpecialEffect(name, url, null, null, fileName = path + fileName, timestamp = System.currentTimeMillis()))
            val item = LikeSpecialEffect(name, url, null, null, fileName = fileName, timestamp = System.currentTimeMillis())
            savedItems?.apply {
                // The contains check skips duplicates and also the preferences write they would
                // cause.
                if (!this.contains(item)) {
                    this.add(item)
                    saveItems()
                }
            }
        }
    }

    /**
     * 14 days in seconds, 1,209,600; isExpired reads it each time cleanupCache runs.
     */
    var expireSeconds = 14 * 24 * 60 * 60L
}
