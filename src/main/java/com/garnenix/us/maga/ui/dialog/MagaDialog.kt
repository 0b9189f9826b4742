package com.garnenix.us.maga.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import unnamed.DialogButtonListener
import unnamed.MagaBaseDialog
import unnamed.MagaDialogBinding

/**
 * The binding is inflated once, at construction. It becomes the content view only in show.
 */
open class MagaDialog(context: Context) : MagaBaseDialog(context) {

    private val binding: MagaDialogBinding = MagaDialogBinding.inflate(layoutInflater)

    val messageView: TextView
        get() = binding.dialogMessage

    val titleView: TextView
        get() = binding.dialogTitle

    fun setDialogListener(
        title: String? = null,
        message: String,
        negativeText: String?,
        positiveText: String?,
        listener: DialogButtonListener,
        cancelable: Boolean = true,
        reverseButtons: Boolean = false
    ) {
        binding.dialogTitle.text = title ?: ""
        // A null or empty title hides the title view.
        binding.dialogTitle.visibility =
            if (title != null && title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.dialogMessage.text = message

        // With a negative label, optPanel shows both buttons. Without one, confirmPanel shows only
        // dialogPositive2.
        if (!TextUtils.isEmpty(negativeText)) {
            binding.dialogNegative.text = negativeText
            binding.dialogNegative.visibility = View.VISIBLE
            binding.confirmPanel.visibility = View.GONE
            binding.optPanel.visibility = View.VISIBLE
        } else {
            binding.dialogNegative.visibility = View.INVISIBLE
            binding.confirmPanel.visibility = View.VISIBLE
            binding.optPanel.visibility = View.GONE
        }
        // An empty positive label leaves the layout's own text on both positive buttons.
        if (!TextUtils.isEmpty(positiveText)) {
            binding.dialogPositive.text = positiveText
            binding.dialogPositive2.text = positiveText
        }

        binding.dialogNegative.setThrottleClickListener {
            listener.onNegative(this)
        }

        binding.dialogPositive.setThrottleClickListener {
            listener.onPositive(this)
        }
        binding.dialogPositive2.setThrottleClickListener {
            listener.onPositive(this)
        }

        if (reverseButtons) {
            // Each view is removed before it is re-added, because adding a view that still has a
            // parent throws. The result puts positive first and negative last, and calling this
            // again yields the same order.
            binding.optPanel.removeView(binding.dialogNegative)
            binding.optPanel.removeView(binding.dialogPositive)
            binding.optPanel.addView(binding.dialogPositive, 0)
            binding.optPanel.addView(binding.dialogNegative)
        }

        setOnCancelListener {
            listener.onCancel(it)
        }

        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        // The background and content are applied after super.show, so they go onto the window that
        // show has set up.
        window?.setBackgroundDrawableResource(R.drawable.common_dialog_bg_new)
        setContentView(binding.root)
    }
}
