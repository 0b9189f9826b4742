/*
 * A failure panel with an error text and a retry button. The property setter and the method both
 * end in setOnRetryClickListener, which installs a new throttled click handler on the button.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.InspireEventResultFailedBinding

class InspireEventResultFailedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding = InspireEventResultFailedBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * A null or empty message keeps whatever text the panel already shows.
     */
    fun setErrorMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            binding.errorText.text = message
        }
    }

    fun setFailedBackground() {
        binding.failedContainer.setBackgroundResource(2131100602)
    }

    var onRetryClickListener: (() -> Unit)? = null
        /**
         * The renamed JVM accessors avoid a clash with setOnRetryClickListener; calling that
         * method directly does not update this field.
         */
        @JvmName("onRetryClickListenerValue") get
        @JvmName("onRetryClickListenerSet") set(value) {
            field = value
            setOnRetryClickListener(value)
        }

    fun setOnRetryClickListener(listener: (() -> Unit)?) {
        binding.retryBtn.setThrottleClickListener {
            listener?.invoke()
        }
    }
}
