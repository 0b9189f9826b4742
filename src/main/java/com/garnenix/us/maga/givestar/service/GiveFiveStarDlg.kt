/*
 * A non-cancelable rating dialog over an activity, filled from starData when it is shown. show
 * attaches the layout and sets the text. It wires three buttons, and each one dismisses the
 * dialog, sends a read mark with its own code (positive 3, negative 2, ignore 1) and tracks an
 * event. Every show also sends code 4 and an exposure event. starData must be set before show is
 * called, because the dialog reads it only there.
 */
package com.garnenix.us.maga.givestar.service

import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.givestar.dlg.GiveFiveStarData
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.operation.service.OpActivityRepository
import com.garnenix.us.maga.upgrade.new_.VersionUpgradeHelper
import kotlinx.coroutines.launch
import unnamed.DialogGiveFiveStarBinding
import unnamed.EventTracker
import unnamed.MagaBaseDialog
import unnamed.NightModeManager

class GiveFiveStarDlg(
    private val activity: AppCompatActivity
) : MagaBaseDialog(activity) {
    /**
     * Inflated at construction but attached only in show.
     */
    private var binding: DialogGiveFiveStarBinding = DialogGiveFiveStarBinding.inflate(layoutInflater)
    private val repository = OpActivityRepository()
    /**
     * If this is null, the text stays empty and every read mark is sent with id 0.
     */
    var starData: GiveFiveStarData? = null

    override fun show() {
        super.show()
        // Clearing the window background leaves only the layout's own drawing visible.
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)

        // In night mode, the image is tinted with the background color.
        if (NightModeManager.isNightMode()) {
            binding.dialogImage.apply {
                setColorFilter(context.resources.getColor(R.color.color_BACKGROUND))
            }
        }
        binding.dialogContent.text = starData?.content
        // Opens the app store, then records code 3 and a market click.
        binding.dialogPositive.setThrottleClickListener {
            dismiss()
            VersionUpgradeHelper.openAppStore()
            getScope().launch {
                repository.markGiveFiveStarActivityRead(starData?.activeId ?: 0, 3)
            }
            reportPositiveClick()
        }

        // Back presses and outside touches do nothing, so only the three buttons close the dialog.
        setCancelable(false)
        // Dispatches negativeJumpLink as a scheme from the host activity, then records code 2 and
        // a feedback click.
        binding.dialogNegative.setThrottleClickListener {
            dismiss()
            CocoSchemeUtil.dispatchSchemeFrom(activity, starData?.negativeJumpLink)
            getScope().launch {
                repository.markGiveFiveStarActivityRead(starData?.activeId ?: 0, 2)
            }
            reportNegativeClick()
        }
        // Closes without any navigation and records code 1.
        binding.ignore.setThrottleClickListener {
            dismiss()
            getScope().launch {
                repository.markGiveFiveStarActivityRead(starData?.activeId ?: 0, 1)
            }
            reportCloseClick()
        }
        reportExposure()

        // Code 4 is sent on every show, before any button is pressed. The launch does not wait for
        // it to finish.
        getScope().launch {
            repository.markGiveFiveStarActivityRead(starData?.activeId ?: 0, 4)
        }
    }

    private fun reportPositiveClick() {
        EventTracker.trackEvent(
            "click",
            "market",
            "rating_pop"
        )
    }

    private fun reportCloseClick() {
        EventTracker.trackEvent(
            "close",
            "rating_pop",
            "rating_pop"
        )
    }

    private fun reportNegativeClick() {
        EventTracker.trackEvent(
            "click",
            "feedback",
            "rating_pop"
        )
    }

    /**
     * Public, unlike the other reporters. It is called on every show.
     */
    fun reportExposure() {
        EventTracker.trackEvent(
            "expose",
            "rating_pop",
            "rating_pop"
        )
    }
}
