/*
 * Shows a bottom sheet with cancel and report buttons that spans the full screen width over a
 * half-dimmed background. The companion show builds an instance and displays it in one call. Both
 * buttons close the sheet, and report then runs its callback. The dismiss listener runs onDismiss
 * on every close, including button taps, back press and outside touches.
 */
package com.garnenix.us.maga.ui.member.airole.report

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import unnamed.DialogAiRoleProfileReportBinding
import unnamed.MagaBaseDialog

class AiRoleProfileReportSheetDialog(
    private val activity: AppCompatActivity,
    private val onReportClick: (() -> Unit)?,
    private val onDismiss: (() -> Unit)?
) : MagaBaseDialog(activity, R.style.DialogPlain) {

    /**
     * Inflated during construction so init can use its root as the content view.
     */
    private val binding: DialogAiRoleProfileReportBinding = DialogAiRoleProfileReportBinding.inflate(layoutInflater)

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setContentView(binding.root)
        initWindow()
        initClicks()
        setOnDismissListener {
            onDismiss?.invoke()
        }
    }

    private fun initWindow() {
        window?.also {
            it.setDimAmount(.5f)
            it.setGravity(Gravity.BOTTOM)
            // Clearing the decor padding and background lets the sheet layout reach the screen
            // edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.decorView.background = ColorDrawable(Color.TRANSPARENT)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun initClicks() {
        binding.cancel.setThrottleClickListener {
            dismiss()
        }

        binding.report.setThrottleClickListener {
            // The sheet is closed first, then the report action starts.
            dismiss()
            onReportClick?.invoke()
        }
    }

    override fun show() {
        super.show()
        window?.setWindowAnimations(R.style.PopupBottomAnimation)
    }

    companion object {
        /**
         * Both callbacks default to null, and the safe calls skip them when absent.
         */
        fun show(activity: AppCompatActivity, onReportClick: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
            val dialog = AiRoleProfileReportSheetDialog(activity, onReportClick, onDismiss)
            dialog.show()
        }
    }

}
