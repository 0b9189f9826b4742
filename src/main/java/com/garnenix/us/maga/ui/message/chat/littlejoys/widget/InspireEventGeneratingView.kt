/*
 * Shows generation progress as a percent label and a progress bar, both set from the one value
 * given to setProgress.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import unnamed.InspireEventGeneratingBinding

class InspireEventGeneratingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: InspireEventGeneratingBinding =
        InspireEventGeneratingBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProgress(progress: Int) {
        // The value is clamped to 10..100 before both views use it, so 0 shows as 10 and 150 as
        // 100.
        val safeProgress = progress.coerceIn(10, 100)
        binding.percentText.text = context.getString(R.string.native_magameet_percent, safeProgress)
        binding.progressBar.progress = safeProgress
    }
}
