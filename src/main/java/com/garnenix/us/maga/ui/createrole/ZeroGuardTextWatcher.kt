/*
 * Forwards trimmed input to a callback while rejecting zero: text that parses to 0 is cleared with
 * a toast, and for any other text the activity is told of the change.
 */
package com.garnenix.us.maga.ui.createrole

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.garnenix.us.maga.showToast

class ZeroGuardTextWatcher(
    private val editText: EditText,
    private val callback: (String) -> Unit,
    private val activity: AiRoleCreateActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString().isNotEmpty()) {
            try {
                // Text that is not a plain integer, such as " 0" or "abc", throws and falls
                // through to the checks below.
                val zero = s.toString().toInt()
                if (zero == 0) {
                    showToast("不能输入0值")
                    // Clearing the field fires this watcher again with empty text, which then
                    // reaches the callback as "".
                    editText.setText("")
                    return
                }
            } catch (e: Exception) {
                //忽略
            }

        }
        if (s.trim().toString() == "0") {
            callback("")
        } else {
            callback(s.trim().toString())
        }
        AiRoleCreateActivity.onDataChanged(activity)
    }

    override fun afterTextChanged(s: Editable) {}
}
