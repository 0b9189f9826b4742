/*
 * Binds download info to its task. In init, a non-null listener group replaces the task's
 * listener, and then each member gets onHolderCreated with this fully assigned holder.
 */
package unnamed

import cn.melbezo.frodo.download.DownloadInfo
import com.liulishuo.okdownload.DownloadTask

class DownloadTaskHolder internal constructor(
    val downloadInfo: DownloadInfo,
    val task: DownloadTask,
    val listener: DownloadListenerGroup?
) {
    init {
        if (listener != null) {
            task.replaceListener(listener)
            for (listener1 in listener.getListeners()) {
                listener1.onHolderCreated(this)
            }
        }
    }
}
