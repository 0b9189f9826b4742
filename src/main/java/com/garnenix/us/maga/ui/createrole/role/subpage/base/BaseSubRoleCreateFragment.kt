/*
 * Base class for the role-creation sub-pages: each one shares the activity-scoped
 * AiCreateRoleViewModel and sends EditText input to a callback through one of two text watchers.
 * After each callback, the watcher calls refreshViewModel, which asks the view model to refresh
 * only when updating is true. Because updating starts false, no refresh happens until runSilently
 * has run once. The validated watcher also rejects numeric zero input.
 */
package com.garnenix.us.maga.ui.createrole.role.subpage.base

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.fragment.app.activityViewModels
import com.garnenix.us.maga.showMessage
import unnamed.AiCreateRoleViewModel
import unnamed.BaseFragment

open class BaseSubRoleCreateFragment : BaseFragment() {
    /**
     * Obtained with activityViewModels, so every sub-page in the same activity sees the same view
     * model instance.
     */
    val viewModel by activityViewModels<AiCreateRoleViewModel>()
    /**
     * Gate read by refreshViewModel; it stays false until runSilently finishes its first call.
     */
    var updating = false

    override fun shouldRetainState(): Boolean {
        return false
    }

    // Suppresses refreshes while call runs and enables them afterwards.
    open fun runSilently(call: () -> Unit) {
        updating = false
        call()
        updating = true
    }


    fun refreshViewModel() {
        if (updating) {
            viewModel.refreshState()
        }
    }

    fun addTextListener(editText: EditText, call: (String) -> Unit) {
        editText.addTextChangedListener(CallbackTextWatcher(call))
    }

    /**
     * Use this for numeric fields: zero is rejected and cleared, and any other text reaches call
     * trimmed.
     */
    fun addValidatedTextListener(editText: EditText, call: (String) -> Unit) {
        editText.addTextChangedListener(ValidatedTextWatcher(editText, call))
    }

    // Clears the field when a zero value is entered.
    private inner class ValidatedTextWatcher(
        private val text: EditText,
        private val call: (String) -> Unit
    ) : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Input "00" parses to 0, so a message is shown and the field is cleared; setText("")
         * fires this method again with empty text, which then passes "" to call and refreshes.
         * Input " 0" fails toInt, falls through, and trims to "0", so call receives "".
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (charSequence.toString().isNotEmpty()) {
                try {
                    val value = charSequence.toString().toInt()
                    if (value == 0) {
                        showMessage("不能输入0值")
                        text.setText("")
                        // Returning skips the callback for the zero text itself; only the
                        // re-entrant empty-text pass reaches call.
                        return
                    }
                } catch (ignore: Exception) {
                }
            }
            if (charSequence.trim().toString() == "0") {
                call.invoke("")
            } else {
                call.invoke(charSequence.trim().toString())
            }
            refreshViewModel()
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }

    private inner class CallbackTextWatcher(private val call: (String) -> Unit) :
        TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        /**
         * Every keystroke forwards the trimmed text, with no validation.
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            call.invoke(charSequence.trim().toString())
            refreshViewModel()
        }

        override fun afterTextChanged(editable: Editable) {
        }
    }
}
