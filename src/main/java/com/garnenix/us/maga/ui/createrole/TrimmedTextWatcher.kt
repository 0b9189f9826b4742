/*
 * Passes each edit's trimmed text to the callback, then tells the activity the form data changed;
 * for example, "  Ann " reaches the callback as "Ann".
 */
package com.garnenix.us.maga.ui.createrole

import android.text.Editable
import android.text.TextWatcher

class TrimmedTextWatcher(
    private val callback: (String) -> Unit,
    private val activity: AiRoleCreateActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        callback(s.trim().toString())
        AiRoleCreateActivity.onDataChanged(activity)
    }

    override fun afterTextChanged(s: Editable) {}
}
