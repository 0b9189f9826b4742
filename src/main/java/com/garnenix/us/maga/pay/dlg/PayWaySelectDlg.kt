/*
 * A bottom-sheet view for picking one of two payment options, hosted in a BottomDialog.Builder
 * that show() creates on first use and reuses afterwards. show() plays the slide-in animation; the
 * close view, mask, back key and pay button start the slide-out, whose end listener dismisses the
 * dialog. Only the pay button reports the choice, passing "alipay" or "wxpay" to dismissCallBack.
 */
package com.garnenix.us.maga.pay.dlg

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import unnamed.BottomDialog
import unnamed.PayWaySelectBinding

class PayWaySelectDlg @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var inAnimation: Animation? = null
    private var outAnimation: Animation? = null
    private var dialog: BottomDialog.Builder? = null
    var dismissCallBack: ((String) -> Unit)? = null

    val binding: PayWaySelectBinding =
        PayWaySelectBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val inAni =
            AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom)
        this.inAnimation = inAni

        val outAni =
            AnimationUtils.loadAnimation(context, R.anim.slide_out_from_bottom)
        this.outAnimation = outAni

        // Dismissal waits for the slide-out to finish, so the sheet animates away before the
        // dialog is removed.
        outAni?.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                dialog?.dismiss()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        // Close and mask share one handler; if no out animation was loaded, the dialog is
        // dismissed at once instead.
        listOf<View>(binding.closeView, binding.maskView).forEach {
            it.setThrottleClickListener {
                val out = outAnimation
                if (out != null) {
                    startAnimation(out)
                } else {
                    dialog?.dismiss()
                }
            }
        }

        initSelect()
    }

    private fun initSelect() {
        // Alipay starts selected, and each item handler selects itself and clears the other, so
        // exactly one check is selected at any time.
        binding.aliCheck.isSelected = true
        binding.aliItem.setThrottleClickListener {
            binding.aliCheck.isSelected = true
            binding.wxCheck.isSelected = false
        }
        binding.wxItem.setThrottleClickListener {
            binding.aliCheck.isSelected = false
            binding.wxCheck.isSelected = true
        }

        // The slide-out starts before the callback runs; e.g. after tapping wxItem, aliCheck is
        // unselected, so "wxpay" is passed.
        binding.pay.setThrottleClickListener {
            binding.closeView.callOnClick()
            dismissCallBack?.invoke(if (binding.aliCheck.isSelected) "alipay" else "wxpay")
        }

    }

    fun show() {
        if (dialog == null) {
            dialog = BottomDialog.Builder(context)
        }
        dialog?.setCancelable(false)?.show(this)

        val inAni = inAnimation
        if (inAni != null) {
            startAnimation(inAni)
        }

        // Only the first back-key event (repeatCount 0) starts the slide-out, not key repeats;
        // returning false leaves the event unconsumed.
        dialog?.create()?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            // 监听返回键
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                val out = outAnimation
                if (out != null) {
                    startAnimation(out)
                } else {
                    dialog?.dismiss()
                }
            }
            false
        })
    }

}
