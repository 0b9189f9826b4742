/*
 * Handles a view click by previewing the current member's image, only when the user is logged in
 * and a member exists.
 */
package com.garnenix.us.maga.ui.tabs

import android.view.View
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter

internal object AvatarPreviewClick : (View) -> Unit {
    override fun invoke(view: View) {
        if (MagaUsage.isLoggedIn()) {
            MagaUsage.instance.member?.let { member ->
                PreviewImageAdapter.previewMember(view, member)
            }
        }
    }
}
