/*
 * A dialog that shows a title with highlighted parts, a body text, confirm and cancel buttons and
 * a never-show-again toggle. bindData passes the fields to setContent, which sets the texts and
 * wires all listeners. show then sets the window background and content view. The never-show-again
 * callback runs from the dismiss listener, so it fires however the dialog closes, as long as the
 * toggle is selected.
 */
package com.garnenix.us.maga.ui.identity.widget

import android.content.Context
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.identity.service.IdentityPurchaseDialog
import unnamed.HighlightTextHelper
import unnamed.IdentityPurchaseDialogBinding
import unnamed.MagaBaseDialog

class IdentityPurchaseDialogView constructor(context: Context) : MagaBaseDialog(context) {

    private val binding: IdentityPurchaseDialogBinding =
        IdentityPurchaseDialogBinding.inflate(layoutInflater)
    /**
     * Keeps onNeverShowAgain from running more than once per dialog, even if it is dismissed
     * again.
     */
    private var neverShowAgainChecked = false
    fun bindData(
        data: IdentityPurchaseDialog,
        onConfirm: () -> Unit,
        onNeverShowAgain: () -> Unit
    ) {
        setContent(
            data.title,
            data.titleHighlight,
            data.content,
            onConfirm,
            onNeverShowAgain
        )
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawableResource(2131231211)
        // The binding is inflated at construction, so setContent can fill it before show attaches
        // it.
        setContentView(binding.root)
    }

    fun setContent(
        title: String,
        header: List<String>?,
        content: String,
        onConfirm: () -> Unit,
        onNeverShowAgain: () -> Unit
    ) {
        // Each string in header is colored inside title; a null list is passed on as is.
        HighlightTextHelper.setColoredText(binding.title, title, header, 2131099747)
        binding.content.text = content
        binding.neverShowTip.setThrottleClickListener {
            binding.neverShowCheck.isSelected = !binding.neverShowCheck.isSelected
        }
        binding.confirm.setThrottleClickListener {
            dismiss()
            onConfirm.invoke()
        }
        binding.cancel.setThrottleClickListener {
            dismiss()
        }
        // Calling setContent again replaces this listener and its callback.
        setOnDismissListener {
            if (!neverShowAgainChecked && binding.neverShowCheck.isSelected) {
                neverShowAgainChecked = true
                onNeverShowAgain.invoke()
            }
        }
    }
}
