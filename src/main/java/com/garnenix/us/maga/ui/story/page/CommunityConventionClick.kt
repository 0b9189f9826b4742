/*
 * Click handler that ignores the clicked view and opens the community convention help page.
 */
package com.garnenix.us.maga.ui.story.page

import android.view.View
import com.garnenix.us.maga.openLink

internal object CommunityConventionClick : (View) -> Unit {

    override fun invoke(it: View) {
        openLink("https://help.example/help/communityConvention")
    }
}
