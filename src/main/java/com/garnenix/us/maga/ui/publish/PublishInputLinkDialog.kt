/*
 * Provides a bottom-anchored dialog for entering a link. The companion show builds it, hides the
 * input area and shows it, then raises the keyboard and reveals the input after short delays.
 * Cancel and confirm both dismiss it, and confirm first stores the typed text. Every dismissal
 * passes the stored text to the callback, or null if nothing was confirmed, and cancels the
 * dialog's scope.
 */
package com.garnenix.us.maga.ui.publish

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.InputLinkCallback
import unnamed.InputLinkHelper
import unnamed.KeyboardUtils
import unnamed.Logger3
import kotlinx.coroutines.Dispatchers

class PublishInputLinkDialog(ctx: Context) : AlertDialog(ctx, R.style.StandardDialog) {

    /**
     * Tied to the dialog's lifetime, because the dismiss listener cancels it.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val binding = InputLinkHelper.bind(
        View.inflate(context, R.layout.publish_input_link, null)
    )

    /**
     * Set only by the confirm button, so closing by cancel or back leaves it null for the
     * callback.
     */
    private var inputText: String? = null
    private var callback: InputLinkCallback? = null

    init {
        setupWindow()
        setupViews()
    }

    /**
     * Stores the callback before showing so that the dismiss listener can reach it. The input area
     * stays invisible until showKeyboard reveals it, and exceptions from showing are logged rather
     * than thrown.
     */
    private fun show(callback: InputLinkCallback) {
        this.callback = callback

        binding.inputContainer.visibility = View.INVISIBLE
        try {
            show()
            showKeyboard()
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    fun showKeyboard() {
        // Runs on a fresh main scope that is not tied to the dialog. The keyboard is requested at
        // 120 ms and the input area becomes visible at 240 ms.
        MainScope().launch {
            delay(120)
            KeyboardUtils.showKeyboard(binding.linkInput)
            delay(120)
            binding.inputContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the keyboard first, and logs any failure so that the dialog still closes.
     */
    override fun dismiss() {
        try {
            KeyboardUtils.hideKeyboard(binding.linkInput)
        } catch (e: Exception) {
            Logger3.logException(e)
        }
        super.dismiss()
    }

    /**
     * Used by both buttons, so that an exception from dismiss is logged instead of reaching the
     * click handler.
     */
    fun dismissSafely() {
        try {
            dismiss()
        } catch (e: Exception) {
            Logger3.logException(e)
        }
    }

    /**
     * Dims the background to 0.6, pins the dialog to the bottom, removes the decor padding and
     * background, and makes the width full. The content view is set last.
     */
    fun setupWindow() {
        window?.run {
            setDimAmount(0.6f)
            setGravity(Gravity.BOTTOM)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            attributes?.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // Writes the attributes back so the window applies the new width.
                window?.attributes = this
            }
        }
        // Runs on every dismissal path, passing either the confirmed text or null.
        setOnDismissListener {
            callback?.callback(inputText)
            scope.cancel()
        }
        setView(binding.root)
    }

    fun setupViews() {
        val config = MagaConfig
        // Uses the current region as the hint only when it is non-empty.
        if (!TextUtils.isEmpty(config.currentRegion)) {
            binding.linkInput.hint = config.currentRegion
        }

        // Both buttons share one listener, which onButtonClick routes by view id.
        val listener = View.OnClickListener { onButtonClick(this, it) }
        binding.cancel.setOnClickListener(listener)
        binding.sure.setOnClickListener(listener)

        binding.linkInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Confirm appears selected only while the field has text. Only the selected state
            // changes, and the click listener stays active when the field is empty.
            override fun afterTextChanged(s: Editable?) {
                binding.sure.isSelected =
                    !TextUtils.isEmpty(binding.linkInput.text.toString())
            }
        })
    }

    companion object {

        /**
         * Builds a new dialog on each call and shows it with the given callback.
         */
        fun show(context: Context, callback: InputLinkCallback) {
            PublishInputLinkDialog(context).show(callback)
        }

        private fun onButtonClick(dialog: PublishInputLinkDialog, v: View) {
            when (v.id) {
                R.id.cancel -> dialog.dismissSafely()
                R.id.sure -> {
                    // The text is captured before dismissing so the dismiss listener can pass it
                    // on. An empty field gives an empty string, not null.
                    dialog.inputText = dialog.binding.linkInput
                        .text.toString()
                    dialog.dismissSafely()
                }
            }
        }
    }
}
