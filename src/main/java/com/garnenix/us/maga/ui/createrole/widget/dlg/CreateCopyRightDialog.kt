/*
 * Shows a dialog with an optional icon, a message and either a detail-plus-action panel or a
 * single confirm panel, plus a link that opens the creative rules page in a browser screen. The
 * caller first calls configure, or setup, which keeps cancelable true. That fills the views and
 * routes clicks and cancel to a MagaDialogListener. The caller then calls show, which attaches the
 * prebuilt binding as the content view and applies the background.
 */
package com.garnenix.us.maga.ui.createrole.widget.dlg

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.webview.BrowserActivity

import unnamed.CreateCopyRightDialogBinding
import unnamed.MagaBaseDialog
import unnamed.MagaDialogListener
import unnamed.UrlBuilder

open class CreateCopyRightDialog(context: Context) : MagaBaseDialog(context){
    /**
     * Inflated once at construction, so configure can fill the views before show attaches them as
     * content.
     */
    private val binding  = CreateCopyRightDialogBinding.inflate(layoutInflater)
    fun configure(
        @DrawableRes iconRes: Int = 0,
        message: String,
        subText: String?,
        buttonText: String?,
        magaDialogListener: MagaDialogListener,
        cancelable: Boolean = true
    ){
        binding.imageTitle.setImageResource(iconRes)
        // An id of 0, the default, clears the image and hides it.
        binding.imageTitle.isVisible = iconRes > 0
        binding.messageText.text = message
        // A non-empty subText switches to the two-option panel and labels the detail button with
        // it. Otherwise the confirm panel is used and the detail button is INVISIBLE, so it still
        // takes up its space.
        if(!TextUtils.isEmpty(subText)){
            binding.detailButton.text = subText
            binding.detailButton.isVisible = true
            binding.confirmPanel.isVisible = false
            binding.optPanel.isVisible = true
        }else{
            binding.detailButton.visibility = View.INVISIBLE
            binding.confirmPanel.isVisible = true
            binding.optPanel.isVisible = false
        }
        // The same label goes to both action buttons because only one panel is visible at a time;
        // a null or empty buttonText keeps the layout's labels.
        if (!TextUtils.isEmpty(buttonText)) {
            binding.negativeButton.text = buttonText
            binding.optionButton.text = buttonText
        }
        binding.detailButton.setOnClickListener {
            magaDialogListener.onDetailClick(this)
        }
        // Both action buttons report onActionClick, so the listener cannot tell which panel was
        // used; only the detail button calls onDetailClick.
        binding.negativeButton.setOnClickListener {
            magaDialogListener.onActionClick(this)
        }
        binding.optionButton.setOnClickListener {
            magaDialogListener.onActionClick(this)
        }
        setOnCancelListener {
            magaDialogListener.onCancel(it)
        }
        binding.link.setThrottleClickListener {
            val context = it.context
            val intent = Intent(context, BrowserActivity::class.java).apply {
                putExtra("url", UrlBuilder.creativeRulesUrl)
            }
            val activity = UiConfig.findActivity(context)
            // NEW_TASK is needed when the clicked view's context does not lead to an Activity.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }
        setCancelable(cancelable)
    }

    /** The form the first create page calls. */
    fun setup(@DrawableRes iconRes: Int, message: String, subText: String?, buttonText: String?, magaDialogListener: MagaDialogListener) =
        configure(iconRes, message, subText, buttonText, magaDialogListener)

    /**
     * Background and content are set only after super.show has run, and each further call to show
     * sets the same binding again.
     */
    override fun show() {
        super.show()
        window?.setBackgroundDrawableResource(R.drawable.magabase_bg_dialog)
        setContentView(binding.root)
    }
}
