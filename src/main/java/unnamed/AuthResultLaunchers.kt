package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

// The login and account screens start other screens for a result under these names; all of them
// are the app's launcher for results (launchForResult on a FragmentActivity).

object ResultLauncher {
    fun launch(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        launchForResult(activity, intent, onOk)
}

object ResultRequests {
    fun request(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        launchForResult(activity, intent, onOk)
}

object ActivityResultHelper {
    fun startForResult(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
        launchForResult(activity, intent, onOk)
}

/** Takes a launch's result stream and does nothing with it. */
class NoOpObserver : ResultSubscriber()

/** Per-screen hooks of the account screens; this build registers none. */
object ActivityHooks {
    fun onCreated() {}
}
