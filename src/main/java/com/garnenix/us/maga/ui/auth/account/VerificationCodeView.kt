package com.garnenix.us.maga.ui.auth.account

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.garnenix.us.maga.R

/**
 * A row of one-digit boxes for a verification code (6 by default, app:codeLength in the layout).
 * Typing moves to the next box, delete goes back; the listener hears every change and, once all
 * boxes are filled, the complete code.
 */
class VerificationCodeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** Heard by the login, bind and youth-lock screens. */
    interface OnCodeFinishListener {
        fun onTextChange(view: View?, content: String?)
        fun onComplete(view: View?, content: String?)
    }

    /** The same events under the names the password and bind screens use. */
    interface OnCodeListener {
        fun onCodeChanged(view: View?, content: String?)
        fun onCodeFinished(view: View?, content: String?)
    }

    private val boxes = ArrayList<EditText>()
    private var finishListener: OnCodeFinishListener? = null
    private var codeListener: OnCodeListener? = null

    /** The box that takes the next digit: the first empty one, or the last. */
    val currentView: EditText
        get() = boxes.firstOrNull { it.text.isEmpty() } ?: boxes.last()

    /** The digits typed so far. */
    val result: String
        get() = boxes.joinToString("") { it.text.toString() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        val a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView)
        val length = a.getInt(R.styleable.VerificationCodeView_codeLength, 6)
        a.recycle()
        for (i in 0 until length) {
            val box = EditText(context)
            box.id = View.generateViewId()
            box.gravity = Gravity.CENTER
            box.inputType = InputType.TYPE_CLASS_NUMBER
            box.filters = arrayOf(InputFilter.LengthFilter(1))
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (!s.isNullOrEmpty() && i < boxes.size - 1) {
                        boxes[i + 1].requestFocus()
                    }
                    notifyChanged()
                }
            })
            box.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                    box.text.isEmpty() && i > 0) {
                    boxes[i - 1].setText("")
                    boxes[i - 1].requestFocus()
                    true
                } else {
                    false
                }
            }
            boxes.add(box)
            addView(box, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setOnCodeFinishListener(listener: OnCodeFinishListener?) {
        finishListener = listener
    }

    fun setOnCodeFinishListener(listener: OnCodeListener?) {
        codeListener = listener
    }

    /** Makes the first box take the input focus. */
    fun initInput() {
        boxes.first().requestFocus()
    }

    /** Empties every box and puts the focus back on the first one. */
    fun reset() {
        for (i in boxes.indices.reversed()) {
            boxes[i].setText("")
        }
        boxes.first().requestFocus()
    }

    fun clear() = reset()

    private fun notifyChanged() {
        val code = result
        finishListener?.onTextChange(this, code)
        codeListener?.onCodeChanged(this, code)
        if (code.length == boxes.size) {
            finishListener?.onComplete(this, code)
            codeListener?.onCodeFinished(this, code)
        }
    }
}
