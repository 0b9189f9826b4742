package unnamed

import android.content.Intent

/** Starts an activity for its result from a host screen; [onOk] gets the result when it is RESULT_OK. */
object ResultStarter {
    fun startForResult(activity: HostActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        ActivityResultHolder.launch(activity, intent, onOk)
}
