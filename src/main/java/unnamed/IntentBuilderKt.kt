package unnamed

import android.content.Intent

/**
 * Sets block as the result callback before launching intent.
 */
fun HostActivity.launch(intent: Intent, block: ActivityResultHolder.() -> Unit): IntentLauncher = IntentLauncher(this).callback(block).launch(intent)
