package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.launchIntent(intent: Intent, block: ActivityResultHolder.() -> Unit): IntentLauncher = launch(intent, block)

fun FragmentActivity.launchActivity(intent: Intent, block: ActivityResultHolder.() -> Unit): IntentLauncher = launch(intent, block)

fun FragmentActivity.launch(intent: Intent, onOk: (ActivityResultHolder) -> Unit, onFail: ActivityResultCallback? = null): IntentLauncher =
    IntentLauncher(this).onResult(onOk).onResult(onFail).launch(intent)

/** Starts [intent] from [activity]; [onOk] gets the result when it is RESULT_OK. */
@JvmName("launchForResultFrom")
fun launchForResult(activity: FragmentActivity, intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    IntentLauncher(activity).onResult(onOk).launch(intent)

fun FragmentActivity.launchForResult(intent: Intent, onOk: (ActivityResultHolder) -> Unit, onFail: ActivityResultCallback? = null): IntentLauncher =
    IntentLauncher(this).onResult(onOk).onResult(onFail).launch(intent)

/** Starts [intent]; [onOk] gets the result when it is RESULT_OK (set the failure side with onFailed). */
fun FragmentActivity.launchWithResult(intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    IntentLauncher(this).onResult(onOk).launch(intent)

/** The same with the callback given as a trailing lambda: [onOk] gets the result when it is RESULT_OK. */
fun FragmentActivity.launchForResult(intent: Intent, onOk: (ActivityResultHolder) -> Unit): IntentLauncher =
    IntentLauncher(this).onResult(onOk).launch(intent)
