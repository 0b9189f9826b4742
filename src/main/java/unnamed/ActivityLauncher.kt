package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** Starts an activity for a result; [onOk] gets it when it is RESULT_OK (see [IntentLauncher]). */
object ActivityLauncher {
    fun startForResult(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        IntentLauncher.launch(activity, intent, onOk)
}
