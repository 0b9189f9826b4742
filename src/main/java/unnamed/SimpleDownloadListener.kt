/*
 * Narrows okdownload's DownloadListener1 to two open hooks a subclass may override: progress in
 * bytes and the end of the task. Start, retry and connect events are ignored.
 */
package unnamed

import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist

/**
 * An okdownload listener that passes on only the progress and the end of a task.
 */
abstract class SimpleDownloadListener : DownloadListener1() {
    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}

    override fun retry(task: DownloadTask, cause: ResumeFailedCause) {}

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {}

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        // The hook takes the total first, then the bytes done.
        onDownloadProgress(totalLength, currentOffset)
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        // A null realCause is replaced by an Exception named after the cause, e.g. COMPLETED, so
        // onTaskEnd never gets null.
        onTaskEnd(cause, realCause ?: Exception(cause.name))
    }

    open fun onTaskEnd(cause: EndCause, realCause: Exception) {}

    open fun onDownloadProgress(total: Long, current: Long) {}
}
