package unnamed

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity

/** The full stack trace of a throwable as text, for the crash and error logs. */
val Throwable.stackTraceString: String get() = Log.getStackTraceString(this)

fun Throwable.stackTraceString(): String = Log.getStackTraceString(this)

/** Loads the app's native libraries by name. */
object LibraryLoader {
    fun loadLibrary(context: Context, name: String) = System.loadLibrary(name)

    fun load(name: String) = System.loadLibrary(name)
}

/** A callback that takes and returns nothing. */
typealias UnitCallback = () -> Unit

typealias EventHelper = EventBus

/** Posted after the red-dot data was refreshed (or cleared), so badges redraw. */
class RedDotUpdateEvent

/** Hears a tips dialog being cancelled (back or outside tap). */
fun interface TipsDialogListener {
    fun onCancel(dialog: android.content.DialogInterface)
}

/** Starts [intent] from [activity]; [onOk] gets the result when it is RESULT_OK. */
fun launch(activity: FragmentActivity, intent: android.content.Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    launchForResult(activity, intent, onOk)

/** Logs a launch that did not come back with RESULT_OK. */
class LaunchCallback : ActivityResultCallback {
    override fun onResult(result: ActivityResultHolder) {
        Logger.log("LaunchCallback", "resultCode = ${result.resultCode}")
    }
}

/** Reports taps on the special-gift (discount) entrance. */
object DiscountActivityTracker {
    fun onEntranceClick(activityId: Long) {
        val params = mutableMapOf<String, Any>()
        params["special_gift_window_id"] = activityId
        EventTracker.track("click", "special_gift", "entrance", params = params)
    }
}

/** The list item that marks the bottom of the home message list; it carries nothing. */
class MessageBottomFlag

/** The last discover-page config the backend sent. */
object DiscoverConfigStore {
    var config: com.garnenix.us.maga.api.entity.DiscoverPageConfig? = null
        private set

    fun update(config: com.garnenix.us.maga.api.entity.DiscoverPageConfig) {
        this.config = config
    }
}
