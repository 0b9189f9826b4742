package unnamed

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity

/**
 * The result an activity started for a result gave back.
 */
class ActivityResultHolder(val requestCode: Int, val resultCode: Int, @get:JvmName("resultData") val data: Intent?) {
    /** Set once a handler has taken the result. */
    var consumed = false
        private set

    val isOk: Boolean get() = resultCode == Activity.RESULT_OK

    fun getData(): Intent? = data

    /** The failure the started screen reported, if any. */
    var throwable: Throwable? = null

    val callbackData: Intent? get() = data

    fun consume() {
        consumed = true
    }

    fun complete() = consume()

    fun release() = consume()

    fun execute() = consume()

    fun handle() = consume()

    fun markHandled() = consume()

    companion object {
        /** Starts [intent] from [activity]; [onOk] gets the result when it is RESULT_OK. */
        @JvmStatic
        fun launch(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
            IntentLauncher(activity).onResult(onOk).launch(intent)
    }
}

typealias ActivityResultData = ActivityResultHolder
typealias LaunchResult = ActivityResultHolder
