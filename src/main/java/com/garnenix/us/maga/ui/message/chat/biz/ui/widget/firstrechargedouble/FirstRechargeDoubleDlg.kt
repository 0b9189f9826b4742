/*
 * Shows a purchase popup filled from a PurchaseRestrictionsInfoRet. bindData should run before
 * show, because it stores the window id, session type and result callback that show and the
 * tracking read, and it wires the buttons. show marks the window read and logs an exposure. The
 * pay button starts a payment for the product. A successful payment, the close button or a cancel
 * each end in finishWithResult, which dismisses the dialog if it is still showing and then passes
 * true to the callback.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.ImageSourceEasy
import com.garnenix.us.maga.pay.BizPayHelper
import com.garnenix.us.maga.pay.data.ProductJson
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.data.PurchaseRestrictionsInfoRet
import unnamed.EventTracker
import unnamed.FirstRechargeDoubleBinding
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener
import unnamed.MagaImageLoader
import unnamed.SpanHighlighter
import java.util.LinkedHashMap

class FirstRechargeDoubleDlg(context: Context) : MagaBaseDialog(context) {

    /**
     * The binding is inflated when the dialog is built, but its root becomes the content only in
     * show.
     */
    private val binding =
        FirstRechargeDoubleBinding.inflate(layoutInflater)

    /**
     * Stays 0 until bindData runs; buildTrackParams drops a value that is not positive, but
     * markDlgRead still receives it.
     */
    private var windowId: Long = 0L
    private var resultCallback: ((Boolean) -> Unit)? = null
    private var sessionType: Int = 1

    override fun show() {
        super.show()
        window?.setBackgroundDrawable(null)
        setContentView(binding.root)
        // Runs on every show call, with whatever window id bindData stored last.
        FirstRechargeDoubleHelper.markDlgRead(windowId)
        trackExpose()
    }

    private fun trackPayClick() {
        EventTracker.logEvent(
            "click", "chat",
            "first_recharge_double_button", params = buildTrackParams()
        )
    }

    private fun trackCloseClick() {
        EventTracker.logEvent(
            "close", "chat",
            "first_recharge_double_popup", params = buildTrackParams()
        )
    }

    /**
     * For example, sessionType 1 and windowId 42 give {session_type=1,
     * purchase_restrictions_window_id=42}, while windowId 0 gives only session_type; LinkedHashMap
     * keeps this key order.
     */
    private fun buildTrackParams(): Map<String, Any> {
        val map = LinkedHashMap<String, Any>()
        map["session_type"] = sessionType
        if (windowId > 0L) {
            map["purchase_restrictions_window_id"] = windowId
        }
        return map
    }

    private fun trackExpose() {
        EventTracker.logEvent(
            "expose", "chat",
            "first_recharge_double_popup", params = buildTrackParams()
        )
    }

    /**
     * The callback runs once per call; when the dialog is still showing, it is dismissed first, so
     * the callback sees it closed.
     */
    private fun finishWithResult(result: Boolean) {
        if (!isShowing) {
            resultCallback?.invoke(result)
        } else {
            dismiss()
            resultCallback?.invoke(result)
        }
    }

    fun bindData(
        data: PurchaseRestrictionsInfoRet,
        sessionType: Int = 1,
        activity: AppCompatActivity,
        onPaySuccess: () -> Unit,
        magaDialogListener: MagaDialogListener,
        resultCallback: ((Boolean) -> Unit)? = null,
        showLeftDecor: Boolean = true,
        cancelable: Boolean = true
    ) {
        this.sessionType = sessionType
        this.windowId = data.windowId
        this.resultCallback = resultCallback

        // With the left decor, the container gets a 40dp top margin converted with the system
        // display metrics (80px at density 2.0); without it, the margin is 0.
        binding.imgLeftDecor.visibility = if (showLeftDecor) View.VISIBLE else View.GONE
        val containerParams = binding.container.layoutParams as ConstraintLayout.LayoutParams
        containerParams.topMargin =
            if (showLeftDecor) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics
                ).toInt()
            } else {
                0
            }
        binding.container.layoutParams = containerParams
        // A null title shows as empty text.
        binding.title.text = data.title.orEmpty()
        SpanHighlighter.setColoredText(
            binding.dialogMessage,
            data.content,
            data.highlight,
            R.color.C_FFF4D07F
        )
        // Captured once here; when it is null, the pay button only logs the click.
        val goodInfo: ProductJson? = data.goodInfo
        binding.bottomTitle.text = data.bottomTitle
        val url: ImageSourceEasy? = data.url
        // The image is shown only for a non-null, valid source, loaded at 88dp; otherwise it is
        // hidden so it takes no space.
        if (url != null && url.isValid()) {
            binding.dialogImage.visibility = View.VISIBLE
            MagaImageLoader.loadSizedImage(
                binding.dialogImage,
                url,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 88f, Resources.getSystem().displayMetrics
                ).toInt()
            )
        } else {
            binding.dialogImage.visibility = View.GONE
        }
        binding.dialogPositive.setThrottleClickListener {
            // The click is logged before the product check, so a tap with an invalid product is
            // still tracked.
            trackPayClick()
            goodInfo?.apply {
                if (!isValid()) {
                    return@setThrottleClickListener
                }
                // The listener hears the positive action before payment starts; the dialog stays
                // open until a payment succeeds, and a failed payment leaves it open.
                magaDialogListener.onPositive(this@FirstRechargeDoubleDlg)
                BizPayHelper.callSelectWayToPay(
                    activity,
                    this
                ) {
                    if (it.isSuccess) {
                        onPaySuccess()
                        finishWithResult(true)
                    }
                }
            }
        }
        binding.close.setThrottleClickListener {
            trackCloseClick()
            // Closing reports true as well, the same as a paid result.
            finishWithResult(true)
        }
        // Runs when the dialog is cancelled; cancelling has already dismissed it, so
        // finishWithResult only invokes the callback.
        setOnCancelListener {
            trackCloseClick()
            magaDialogListener.onCancel(it)
            finishWithResult(true)
        }
        // Applied after the listeners, from the cancelable argument.
        setCancelable(cancelable)
    }
}
