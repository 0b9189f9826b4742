/*
 * Runs a four-step map guide on the home screen and reports progress along the way. showGuide
 * looks up target views in the holder using ids from the guide info, then either reports a failure
 * code or opens the step matching the saved progress. Each step dialog opens the next one through
 * its callStepNext callback, and every step's skip callback ends the guide. The singleton keeps
 * the current guide info and its flags as shared state, and guideActive is cleared only on skip or
 * after the last step, which also posts a GuideEvent.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.api.entity.MapGuideInfo
import com.garnenix.us.maga.ui.tabs.newhome.holder.AgiHomeMapFullScreenHolder
import com.garnenix.us.maga.ui.tabs.newhome.service.AgiHomeRepository
import kotlinx.coroutines.launch
import unnamed.AppScope
import unnamed.EventBus
import unnamed.GuideEvent
import unnamed.Tracker

object MapGuideHelper {
    private val repository = AgiHomeRepository()
    
    /**
     * Read by every step dialog for isFirstVisit, and by the last step for stepFourGuide.
     */
    private var currentGuideInfo: MapGuideInfo? = null

    private var guideShowing: Boolean = false
    val isGuideShowing: Boolean get() = guideShowing
    
    private var guideActive: Boolean = false
    val isGuideActive: Boolean get() = guideActive

    /** Whether the map guide runs in this session; the home dialogs wait until it is done. */
    val isShowGuideThisTime: Boolean get() = guideActive

    fun reportStepExposure(step: Int) {
        Tracker.track("expose", "guide_map", "step", params = linkedMapOf(
            "map_guide_step" to step
        ))
    }

    fun sendGuideEvent() {
        EventBus.post(GuideEvent())
    }
    
    fun showGuide(
        context: AppCompatActivity,
        guideInfo: MapGuideInfo,
        holder: AgiHomeMapFullScreenHolder
    ) : Boolean {
        val mainViews = holder.mainViews()
        // A missing id at any level falls back to the key 0L rather than failing outright.
        val mainView = mainViews[guideInfo.primaryGuide()?.primaryItem()?.id() ?: 0L]
        val subViews = holder.subViews()
        // The anchor is found in two levels: the sub-view map keyed by the secondary item id, then
        // the inner map keyed by its anchorId.
        val anchorView = subViews[guideInfo.primaryGuide()?.secondaryItem()?.id() ?: 0L]?.get(guideInfo.primaryGuide()?.secondaryItem()?.anchorId() ?: 0L)
        val stepViews = holder.stepViews()

        // The step views are keyed by the secondary guide's secondary item id, not the primary
        // guide's.
        val scope = guideInfo.secondaryGuide()?.secondaryItem()?.id() ?: 0L
        val stepViewList = stepViews[scope]

        // This is stored before the view check, so it is replaced even when the guide is not
        // shown.
        currentGuideInfo = guideInfo

        // A null step list is allowed through, but an empty one counts as a failure. The failure
        // is reported as -100, and false tells the caller that no guide was shown.
        if (mainView == null || anchorView == null || (stepViewList != null && stepViewList.isEmpty())) {
            AppScope.get().launch {
                repository.reportGuideStep(-100)
                reportStepExposure(-100)
            }
            return false
        } else {
            guideShowing = true
            guideActive = true
            // The saved step is zero-based. For example, step() == 1 opens the second dialog, and
            // any value other than 0, 1 or 2 (such as 5 or -1) opens the last step.
            if (guideInfo.step() == 0) {
                showStep1Guide(context, mainView, anchorView, stepViewList)
            } else if (guideInfo.step() == 1) {
                showStep2Guide(context, mainView, anchorView, stepViewList)
            } else if (guideInfo.step() == 2) {
                showStep3Guide(context, stepViewList)
            } else {
                showStep4Guide(context, stepViewList)
            }
            return true
        }
    }

    private fun showStep1Guide(
        context: AppCompatActivity,
        mainView: View,
        anchorView: View,
        secondaryViews: List<View>?
    ) {
        Step1Guide(context).apply {
            // The first-visit view is hidden only when the info says false. A null info or a null
            // flag leaves it visible.
            if (currentGuideInfo?.isFirstVisit() == false) {
                binding.firstVisitView.visibility = View.INVISIBLE
            }
            callStepNext = {
                showStep2Guide(context, mainView, anchorView, secondaryViews)
            }
            callSkipAll = {
                skipGuide()
            }
        }.show(context)

        // Each step reports its own zero-based index, 0 to 3, after the dialog's show call, both
        // to the repository and to the tracker.
        AppScope.get().launch {
            repository.reportGuideStep(0)
            reportStepExposure(0)
        }
    }

    private fun showStep2Guide(
        context: AppCompatActivity,
        mainView: View,
        anchorView: View,
        secondaryViews: List<View>?
    ) {
        Step2Guide(context).apply {
            if (currentGuideInfo?.isFirstVisit() == false) {
                binding.firstVisitView.visibility = View.INVISIBLE
            }
            callStepNext = {
                showStep3Guide(context, secondaryViews)
            }
            callSkipAll = {
                skipGuide()
            }
        }.show(context, mainView, anchorView)

        AppScope.get().launch {
            repository.reportGuideStep(1)
            reportStepExposure(1)
        }
    }

    private fun showStep3Guide(
        context: AppCompatActivity, secondaryViews: List<View>?
    ) {
        Step3Guide(context).apply {
            if (currentGuideInfo?.isFirstVisit() == false) {
                binding.firstVisitView.visibility = View.INVISIBLE
            }
            callStepNext = {
                showStep4Guide(context, secondaryViews)
            }
            callSkipAll = {
                skipGuide()
            }
        }.show(context, secondaryViews)
        AppScope.get().launch {
            repository.reportGuideStep(2)
            reportStepExposure(2)
        }
    }

    private fun showStep4Guide(
        context: AppCompatActivity, secondaryViews: List<View>?
    ) {
        Step4Guide(context).apply {
            if (currentGuideInfo?.isFirstVisit() == false) {
                binding.firstVisitView.visibility = View.INVISIBLE
            }
            callSkipAll = {
                skipGuide()
            }
            // Finishing the last step ends the guide like a skip, but without the skip reports.
            callStepNext = {
                guideActive = false
                sendGuideEvent()
            }
        }.show(context, secondaryViews, currentGuideInfo?.stepFourGuide()?.primaryItem())
        AppScope.get().launch {
            repository.reportGuideStep(3)
            reportStepExposure(3)
        }
    }

    /**
     * Skipping reports 100 to the repository and logs a click event, unlike the exposure events
     * used for steps.
     */
    private fun skipGuide() {
        AppScope.get().launch {
            repository.reportGuideStep(100)
        }
        Tracker.track("click", "guide_map", "skip", params = LinkedHashMap<String, Any>())
        guideActive = false
        sendGuideEvent()
    }
}
