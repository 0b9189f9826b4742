/*
 * A settings dialog with an optional title image, a message, positive and negative buttons, and a
 * privacy-policy link. setupDialog or setDialogListener fills these views and routes the button
 * clicks and cancellation to a DialogButtonListener. show then sets the background and installs
 * the binding's root as the dialog content.
 */
package com.garnenix.us.maga.ui.settingv2.dlg

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.openLink
import unnamed.DialogButtonListener
import unnamed.MagaBaseDialog
import unnamed.PrivacyRollBackTitleBinding
import unnamed.UrlBuilder

open class PrivacyRollBackTitleDialog(context: Context) : MagaBaseDialog(context) {
    private var binding = PrivacyRollBackTitleBinding.inflate(layoutInflater)

    /** Image, message, then the negative label before the positive one, as the settings screen passes them. */
    fun setupDialog(@DrawableRes imageRes: Int, message: String, negativeText: String?, positiveText: String?, listener: DialogButtonListener) =
        setDialogListener(imageRes, message, positiveText, negativeText, listener)

    /**
     * setupDialog forwards here with its negative and positive labels swapped into this
     * positive-then-negative order.
     */
    fun setDialogListener(
        @DrawableRes imageRes: Int = 0,
        message: String,
        positiveText: String?,
        negativeText: String?,
        magaDialogListener: DialogButtonListener,
        cancelable: Boolean = true
    ) {
        binding.imageTitle.setImageResource(imageRes)
        // Any resource id of 0 or below hides the image entirely.
        binding.imageTitle.visibility = if (imageRes > 0) View.VISIBLE else View.GONE
        binding.messageText.text = message
        binding.negativeButton.text = negativeText
        binding.positiveButton.text = positiveText
        binding.positiveButton.setOnClickListener {
            magaDialogListener.onPositive(this)
        }
        binding.negativeButton.setOnClickListener {
            magaDialogListener.onNegative(this)
        }
        setOnCancelListener { dialog ->
            magaDialogListener.onCancel(dialog)
        }
        // The throttled listener limits repeated taps from opening the policy link several times.
        binding.privacyProtocol.setThrottleClickListener {
            openLink(UrlBuilder.getPrivacyPolicyUrl())
        }
        setCancelable(cancelable)
    }

    override fun show() {
        super.show()
        window?.setBackgroundDrawableResource(R.drawable.maga_dialog_background)
        // The content is installed on every show, after the window background is set.
        setContentView(binding.root)
    }
}
