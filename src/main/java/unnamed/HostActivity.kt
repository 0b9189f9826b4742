package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

/** An activity that can start others for a result and take the result in a callback (see [IntentLauncher]). */
typealias HostActivity = FragmentActivity

fun HostActivity.launchIntent(intent: Intent, block: ActivityResultHolder.() -> Unit): IntentLauncher = launch(intent, block)

fun HostActivity.launchActivity(intent: Intent, block: ActivityResultHolder.() -> Unit): IntentLauncher = launch(intent, block)

fun HostActivity.launch(intent: Intent, onOk: (ActivityResultHolder) -> Unit, onFail: ActivityResultCallback? = null): IntentLauncher =
    IntentLauncher(this).onResult(onOk).onResult(onFail).launch(intent)

/** Starts [intent] from [activity]; [onOk] gets the result when it is RESULT_OK. */
@JvmName("launchForResultFrom")
fun launchForResult(activity: HostActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    IntentLauncher(activity).onResult(onOk).launch(intent)

fun HostActivity.launchForResult(intent: Intent, onOk: (ActivityResultHolder) -> Unit, onFail: ActivityResultCallback? = null): IntentLauncher =
    IntentLauncher(this).onResult(onOk).onResult(onFail).launch(intent)

/** Starts [intent]; [onOk] gets the result when it is RESULT_OK (set the failure side with onFailed). */
fun HostActivity.launchWithResult(intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    IntentLauncher(this).onResult(onOk).launch(intent)

/** The same with the callback given as a trailing lambda: [onOk] gets the result when it is RESULT_OK. */
fun HostActivity.launchForResult(intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    IntentLauncher(this).onResult(onOk).launch(intent)
