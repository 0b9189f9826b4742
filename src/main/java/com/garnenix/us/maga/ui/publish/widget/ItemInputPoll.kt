/*
 * A single poll-option input row made of a text field capped at 25 characters with a counter, an
 * add button and a hint view. Typing goes through the TextWatcher, which updates the counter,
 * keeps the cursor at the end and passes the text to the listener. Add-button clicks go to the
 * same listener. The hint shows only while the field has focus and the add button is hidden, so
 * both the focus listener and setAddVisible store their flag before calling updateHintVisibility.
 */
package com.garnenix.us.maga.ui.publish.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import unnamed.ItemInputPollBinding
import unnamed.ItemInputPollListener

class ItemInputPoll @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Mirrors the edit field's focus state and is read by updateHintVisibility.
     */
    private var focused = false
    /**
     * Whether the add button is shown; only setAddVisible changes it.
     */
    private var addVisible = false
    private lateinit var binding: ItemInputPollBinding

    /**
     * Nullable, so events raised before setPollListener is called, or after it is cleared, are
     * dropped.
     */
    private var pollListener: ItemInputPollListener? = null

    init {
        binding = ItemInputPollBinding.bind(inflate(context, R.layout.item_input_poll, this))
        binding.run {
            addButton.setOnClickListener {
                pollListener?.onAddClick()
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    val text = editText.text.toString()
                    // Input is capped at 25 characters; longer text is cut back and handled on the next change
                    if (TextUtils.isEmpty(text) || text.length <= 25) {
                        // Empty text shows the resource string from getString2 instead of a count;
                        // for example, "abc" shows 3/25.
                        counterText.text = if (TextUtils.isEmpty(text)) {
                            getString2(2131756394)
                        } else {
                            "${text.length}/25"
                        }
                        // Moves the cursor to the end, which matters after a trim such as 30
                        // characters cut to 25, so typing continues after the last character.
                        binding.editText.setSelection(binding.editText.length())
                        pollListener?.onTextChanged(text)
                    } else {
                        editText.setText(text.substring(0, 25))
                    }
                }

            })
            editText.setOnFocusChangeListener { v, hasFocus ->
                counterText.visibility = if (hasFocus) View.VISIBLE else View.GONE
                focused = hasFocus
                updateHintVisibility()
            }
        }
    }

    fun updateHintVisibility() {
        binding.hintView.visibility = if (focused && !addVisible) View.VISIBLE else View.GONE
    }

    fun setAddVisible(visible: Boolean) {
        binding.addButton.visibility = if (visible) View.VISIBLE else View.GONE
        addVisible = visible
        updateHintVisibility()
    }

    fun setText(text: String) {
        binding.editText.setText(text)
    }

    fun setPollListener(listener: ItemInputPollListener?) {
        this.pollListener = listener
    }

    fun setHintResource(@StringRes hintRes: Int) {
        binding.editText.setHint(hintRes)
    }
}
