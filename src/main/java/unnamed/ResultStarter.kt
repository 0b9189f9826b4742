package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** Starts an activity for its result from a host screen; [onOk] gets the result when it is RESULT_OK. */
object ResultStarter {
    fun startForResult(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        ActivityResultHolder.launch(activity, intent, onOk)
}
