/*
 * Text view that sets the bold typeface from FontProvider and turns off the extra font padding in
 * both of its constructors, whether built in code or inflated.
 */
package com.garnenix.us.maga.ui.widget.font

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import unnamed.FontProvider

class FontTextView : AppCompatTextView {
    /**
     * Code-only path; it applies the same typeface and padding setup as the inflation constructor
     * below.
     */
    constructor(context: Context) : super(context) {
        typeface = FontProvider.getBoldTypeface()
        includeFontPadding = false
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        typeface = FontProvider.getBoldTypeface()
        includeFontPadding = false
    }
}
