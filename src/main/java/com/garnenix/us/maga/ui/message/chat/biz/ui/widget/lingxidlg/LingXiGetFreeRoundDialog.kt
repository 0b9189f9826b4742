/*
 * Fills a dialog from a LingxiFreeQuestionPopup with an optional title image, a title, a partly
 * highlighted message and a confirm button. bindPopup routes confirm to dismiss then onPositive,
 * routes cancel to onCancel, and makes the close icon a plain dismiss. The views exist from
 * construction, so bindPopup may run before show. show attaches the background and the content
 * view only after super.show().
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.lingxidlg

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.LingxiFreeQuestionPopup
import unnamed.DialogButtonListener
import unnamed.DialogLingxiFreeRoundBinding
import unnamed.ImageLoader
import unnamed.MagaBaseDialog
import unnamed.SpanHighlighter

open class LingXiGetFreeRoundDialog(context: Context) : MagaBaseDialog(context) {
    private val binding = DialogLingxiFreeRoundBinding.inflate(layoutInflater)

    fun bindPopup(
        lingxiPopupData: LingxiFreeQuestionPopup,
        magaDialogListener: DialogButtonListener,
        cancelable: Boolean = true
    ) {
        // The image is loaded only when titleImg is present, sized to 26dp converted to pixels
        // with the system display metrics; at density 3.0 that is 78 px, and toInt truncates any
        // fraction.
        if (lingxiPopupData.titleImg != null) {
            ImageLoader.loadSizedImage(
                binding.imageTitle,
                lingxiPopupData.titleImg!!,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    26F,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        }
        binding.titleText.setText(lingxiPopupData.title)
        SpanHighlighter.setColoredText(
            binding.dialogMessage,
            lingxiPopupData.content,
            lingxiPopupData.os,
            colorRes = R.color.magainger_color
        )
        binding.confirmButton.setText(lingxiPopupData.btnText)
        // Confirm dismisses first and then hands this dialog to onPositive; Android's dismiss does
        // not fire the cancel listener, so onCancel is not called here.
        binding.confirmButton.setOnClickListener {
            dismiss()
            magaDialogListener.onPositive(this)
        }
        setOnCancelListener { dialog ->
            magaDialogListener.onCancel(dialog)
        }
        // Close only dismisses and reports nothing to the listener, so onCancel runs only on an
        // actual cancel such as back press while cancelable.
        binding.close.setThrottleClickListener { dismiss() }

        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        // The background and content view are applied again on every show call.
        window?.setBackgroundDrawableResource(R.drawable.bg_get_free_round)
        setContentView(binding.root)
    }
}
