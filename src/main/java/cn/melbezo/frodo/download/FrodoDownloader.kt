package cn.melbezo.frodo.download

import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.StatusUtil
import java.io.File
import unnamed.FileDirs

/**
 * Downloads files into the app's download folder with okdownload; each task is kept in
 * DownloadTaskStore under its tag until it is asked for.
 */
object FrodoDownloader {
    private fun dirOf(info: DownloadInfo): File {
        val type = if (info.getFileType() == DownloadInfo.FileType.VIDEO) "video" else "image"
        return File(FileDirs.getInstance().rootDir(), "download/$type").apply { mkdirs() }
    }

    private fun taskOf(info: DownloadInfo): DownloadTask =
        DownloadTask.Builder(info.getDownloadUrl(), dirOf(info))
            .setFilename(info.getFileName())
            .setPassIfAlreadyCompleted(true)
            .build()

    fun start(info: DownloadInfo, listener: DownloadListener) {
        val task = taskOf(info)
        DownloadTaskStore.put(info.getDownloadTaskTag(), task)
        task.enqueue(listener)
    }

    fun getStatus(info: DownloadInfo): StatusUtil.Status = StatusUtil.getStatus(taskOf(info))
}

/** The download tasks by tag. */
object DownloadTaskStore {
    class Entry(val task: DownloadTask) {
        fun downloadTask(): Entry = this

        /** The downloaded file, null before the task knows it. */
        fun file(): File? = task.file
    }

    private val tasks = HashMap<String, Entry>()

    fun put(tag: String, task: DownloadTask) {
        tasks[tag] = Entry(task)
    }

    fun getTask(tag: String): Entry? = tasks[tag]
}
