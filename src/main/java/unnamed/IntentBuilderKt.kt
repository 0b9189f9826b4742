/*
 * Launches an intent from an activity, with the result callback set up before launch is called.
 */
package unnamed

import android.content.Intent
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.launch(intent: Intent, block: ActivityResultHolder.() -> Unit): IntentLauncher = IntentLauncher(this).callback(block).launch(intent)
