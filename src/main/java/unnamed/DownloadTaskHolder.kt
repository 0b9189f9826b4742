package unnamed

import cn.melbezo.frodo.download.DownloadInfo
import com.liulishuo.okdownload.b

class DownloadTaskHolder internal constructor(
    val downloadInfo: DownloadInfo,
    val task: b,
    val listener: DownloadListenerGroup?
) {
    /**
     * Any listener group is attached to the task before each member receives onHolderCreated.
     */
    init {
        if (listener != null) {
            task.S(listener)
            for (listener1 in listener.getListeners()) {
                listener1.onHolderCreated(this)
            }
        }
    }
}
