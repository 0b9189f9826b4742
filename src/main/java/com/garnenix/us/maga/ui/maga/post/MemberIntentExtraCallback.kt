/*
 * Fills a launch intent with the given Member under the __intent_data key. putExtra only accepts
 * it because Member is Parcelable or Serializable.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Intent
import com.garnenix.us.maga.api.entity.Member
import kotlin.jvm.internal.Lambda

internal class MemberIntentExtraCallback(
    private val member: Member
) : Lambda<Unit>(1), (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("__intent_data", member)
    }
}
