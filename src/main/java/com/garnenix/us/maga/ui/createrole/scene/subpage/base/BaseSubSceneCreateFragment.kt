/*
 * Base class for the scene-creation sub-pages, sharing the activity-scoped AiCreateSceneViewModel.
 * refreshViewModel reaches the view model only after runSilently has finished at least once,
 * because updating starts false.
 */
package com.garnenix.us.maga.ui.createrole.scene.subpage.base

import androidx.fragment.app.activityViewModels
import unnamed.AiCreateSceneViewModel
import unnamed.BaseFragment

open class BaseSubSceneCreateFragment : BaseFragment() {
    val viewModel by activityViewModels<AiCreateSceneViewModel>()
    var updating = false

    override fun shouldRetainState(): Boolean {
        return false
    }

    // Suppresses refreshes while call runs and enables them afterwards.
    open fun runSilently(call: () -> Unit) {
        updating = false
        call()
        updating = true
    }


    fun refreshViewModel() {
        if (updating) {
            viewModel.refreshState()
        }
    }
}
