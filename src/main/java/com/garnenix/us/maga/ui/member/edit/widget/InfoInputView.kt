package com.garnenix.us.maga.ui.member.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The profile's text input panel (0 the nickname, 1 the sign): shown with the old text, it hands
 * the typed text and its type to the confirm listener and hides again.
 */
class InfoInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val input = EditText(context)
    private val confirm = TextView(context).apply {
        text = "确定"
        gravity = Gravity.CENTER
    }
    private var inputType = 0
    private var onConfirm: ((Int, String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(confirm, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        visibility = GONE
        confirm.setOnClickListener {
            visibility = GONE
            onConfirm?.invoke(inputType, input.text.toString().trim())
        }
    }

    fun setOnClickConfirmListener(listener: (Int, String) -> Unit) {
        onConfirm = listener
    }

    fun show(type: Int, oldText: String?) {
        inputType = type
        input.setText(oldText ?: "")
        input.setSelection(input.text.length)
        visibility = VISIBLE
        input.requestFocus()
    }
}
