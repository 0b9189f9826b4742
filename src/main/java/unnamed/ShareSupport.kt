package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener1
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest
import java.util.Calendar
import kotlin.concurrent.thread

/** Throwables that are logged and not shown. */
object ExceptionUtils {
    @JvmStatic
    fun log(t: Throwable?) {
        Logger.error("ExceptionUtils", t)
    }

    @JvmStatic
    fun getStackTrace(t: Throwable?): String {
        if (t == null) return ""
        val writer = StringWriter()
        t.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}

/** Stable hashes: of a text for file names (md5, hex), and Glide-style hash codes. */
object HashUtils {
    @JvmStatic
    fun hash(text: String?): String {
        val digest = MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }

    @JvmStatic
    fun combine(value: Int, accumulator: Int): Int = accumulator * 31 + value

    @JvmStatic
    fun hashOf(value: Int): Int = combine(value, 17)

    @JvmStatic
    fun hashOf(value: Float): Int = hashOf(java.lang.Float.floatToIntBits(value))
}

object DateUtils {
    /** Whether the two times (ms) fall on the same calendar day here. */
    @JvmStatic
    fun isSameDay(first: Long, second: Long): Boolean {
        val a = Calendar.getInstance().apply { timeInMillis = first }
        val b = Calendar.getInstance().apply { timeInMillis = second }
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }
}

object MimeTypeUtils {
    /** The MIME type of the file's extension, null when unknown. */
    @JvmStatic
    fun getMimeType(file: File): String? =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
}

object DrawableHelper {
    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}

/** The stat events named by a single name. */
class EventStat private constructor() {
    fun onEvent(context: Context?, name: String) {
        EventTracker.track(context, name)
    }

    companion object {
        private val INSTANCE = EventStat()

        @JvmStatic
        fun getInstance(): EventStat = INSTANCE
    }
}

/** The state the feed's report sheet keeps between two shares. */
object FeedReportManager {
    var lastReportedId: Long = 0L
        private set

    fun reset() {
        lastReportedId = 0L
    }
}

/** Reports a share or a download of a post or a media. Status: 1 download clicked, 2 saved. */
object ShareEventReporter {
    fun reportPost(pushId: Long, category: String, status: Int, templateId: Long, param: ContentItemBase) {
        EventTracker.track("share", param.page(), "post", mapOf(
            "push_id" to pushId, "category" to category, "status" to status,
            "template_id" to templateId, "pre_page" to param.prePage()
        ))
    }

    fun reportMedia(mediaId: Long, mediaFrom: String, status: Int, resType: String, param: ContentItemBase) {
        EventTracker.track("share", param.page(), "media", mapOf(
            "media_id" to mediaId, "from" to mediaFrom, "status" to status,
            "res_type" to resType, "pre_page" to param.prePage()
        ))
    }
}

/** The note shown while the storage permission is asked for. */
object PermissionTips {
    fun dismiss(activity: Activity?) {
        LoadingDialog.hide(activity)
    }
}

/** Asks for the storage permission that saving to the gallery needs (none from Android 10 on). */
object StoragePermission {
    fun request(activity: Activity, callback: PermissionCallback) {
        PermissionHelper.requestStorage(activity, callback)
    }
}

/** The loading overlay of an activity. */
object LoadingView {
    @JvmStatic
    fun show(activity: Activity?) {
        LoadingDialog.show(activity)
    }

    @JvmStatic
    fun hide(activity: Activity?) {
        LoadingDialog.hide(activity)
    }
}

/** Fetches a cover image into Glide's cache and hands back its file, on the main thread. */
object CoverLoader {
    fun load(url: String?, onLoaded: (File?) -> Unit, onError: (Throwable) -> Unit) {
        val context = ContextProvider.get()
        thread(name = "CoverLoader") {
            try {
                val file = Glide.with(context).downloadOnly().load(url).submit().get()
                android.os.Handler(android.os.Looper.getMainLooper()).post { onLoaded(file) }
            } catch (e: Throwable) {
                android.os.Handler(android.os.Looper.getMainLooper()).post { onError(e) }
            }
        }
    }
}

/** A dialog that holds [view] at the bottom of the screen. */
object BottomSheetHelper {
    fun create(context: Context, view: View): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}

/** A small progress dialog without text. */
class ToastxSimpleDialog(context: Context) : Dialog(context) {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val box = FrameLayout(context)
        box.addView(ProgressBar(context), FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(box)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setCancelable(false)
    }
}

/**
 * An okdownload listener that reports only the end of the task and its progress in bytes.
 */
abstract class DownloadListenerAdapter : DownloadListener1() {
    abstract fun onTaskEnd(cause: EndCause, realCause: Exception?)

    abstract fun onProgress(totalLength: Long, currentLength: Long)

    private var total = 0L

    override fun taskStart(task: DownloadTask, model: Listener1Assist.Listener1Model) {}

    override fun retry(task: DownloadTask, cause: com.liulishuo.okdownload.core.cause.ResumeFailedCause) {}

    override fun connected(task: DownloadTask, blockCount: Int, currentOffset: Long, totalLength: Long) {
        total = totalLength
    }

    override fun progress(task: DownloadTask, currentOffset: Long, totalLength: Long) {
        onProgress(totalLength, currentOffset)
    }

    override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, model: Listener1Assist.Listener1Model) {
        onTaskEnd(cause, realCause)
    }
}

/** Logs the throwable without showing it. */
fun Throwable.log() = ExceptionUtils.log(this)
