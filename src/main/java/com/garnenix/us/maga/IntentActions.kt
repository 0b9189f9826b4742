package com.garnenix.us.maga

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import unnamed.IntentLauncher

/**
 * Starts [intent] for a result and hands the text it returns under "__intent_data" to [onResult]
 * once the started page finishes with a result.
 */
fun FragmentActivity.doIntentAction(intent: Intent, onResult: (String?) -> Unit) {
    IntentLauncher.startForResult(this, intent, { result ->
        onResult(result.data?.getStringExtra("__intent_data"))
    })
}
