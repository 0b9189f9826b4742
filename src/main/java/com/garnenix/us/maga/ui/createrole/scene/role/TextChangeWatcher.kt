package com.garnenix.us.maga.ui.createrole.scene.role

import android.text.Editable
import android.text.TextWatcher

/** Hands the trimmed text of an input field to [onChange] on every change. */
class TextChangeWatcher(private val onChange: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onChange(s.trim().toString())
    }

    override fun afterTextChanged(s: Editable) {}
}
