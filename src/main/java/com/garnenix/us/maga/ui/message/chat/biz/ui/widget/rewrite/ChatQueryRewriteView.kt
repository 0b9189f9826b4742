/*
 * Shows the state of a query rewrite, either as a compact card with loading dots or a failure
 * area, or as a success card with the rewritten text, and passes button taps to optional
 * callbacks. showState stores the state, stops any running dot animation and switches cards.
 * useResult reads that stored state, so the copy button reports text only after a Success has been
 * shown. The dot animation reposts itself every 300 ms until a new state or detaching stops it.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.ChatQueryRewriteBinding

class ChatQueryRewriteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ChatQueryRewriteBinding.inflate(LayoutInflater.from(context), this, true)

    private var dotIndex = 0

    private var state: QueryRewriteState = QueryRewriteState.Loading

    /**
     * Each run shows one LOADING_DOTS entry and reposts itself; as dotIndex goes 0, 1, 2, 3 the
     * text goes ".", "..", "...", then "." again.
     */
    private val dotsTicker = object : Runnable {
        override fun run() {
            val dots = LOADING_DOTS[dotIndex % LOADING_DOTS.size]
            binding.loadingText.text = dots
            dotIndex += 1
            postDelayed(this, 300L)
        }
    }


    /** 用户点击关闭按钮 */
    var onCloseClick: (() -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    var onRegenerateClick: (() -> Unit)? = null
    var onUseResultClick: ((String) -> Unit)? = null

    init {
        clipChildren = false
        clipToPadding = false

        binding.close.setThrottleClickListener {
            onCloseClick?.invoke()
        }

        binding.closeSuccess.setThrottleClickListener {
            onCloseClick?.invoke()
        }

        binding.retry.setThrottleClickListener {
            onRetryClick?.invoke()
        }

        binding.regenerate.setThrottleClickListener {
            onRegenerateClick?.invoke()
        }

        binding.copy.setThrottleClickListener {
           useResult()
        }
    }

    fun showState(state: QueryRewriteState, enableDotsAnimation: Boolean) {
        this.state = state
        // Stopping first keeps an earlier Idle animation from overwriting loadingText once the
        // state has changed.
        stopDotsAnimation()

        val isSuccess = state is QueryRewriteState.Success
        binding.compactCard.isVisible = !isSuccess
        binding.successCard.isVisible = isSuccess

        when (state) {
            // Loading changes only which card is visible and leaves the loading and failed areas
            // as they were.
            QueryRewriteState.Loading -> Unit
            QueryRewriteState.Idle -> {
                binding.loadingWrap.isVisible = true
                binding.failedWrap.isVisible = false
                if (enableDotsAnimation) {
                    startDotsAnimation()
                } else {
                    binding.loadingText.text = LOADING_DOTS.first()
                }
            }

            is QueryRewriteState.Failed -> {
                binding.loadingWrap.isVisible = false
                binding.failedWrap.isVisible = true
            }

            is QueryRewriteState.Success -> {
                binding.resultText.text = state.rewrittenQuery
            }
        }
    }

    fun startDotsAnimation() {
        // Removing a pending tick first keeps repeated calls from starting two tick chains at
        // once.
        removeCallbacks(dotsTicker)
        dotIndex = 0
        dotsTicker.run()
    }

    fun stopDotsAnimation() {
        removeCallbacks(dotsTicker)
        dotIndex = 0
    }

    fun useResult() {
        // Does nothing unless the last shown state is Success with a non-null rewrittenQuery.
        val success = state as? QueryRewriteState.Success ?: return
        onUseResultClick?.invoke(success.rewrittenQuery ?: return)
    }

    override fun onDetachedFromWindow() {
        // Removing the pending tick here stops it from reposting after the view has left the
        // window.
        stopDotsAnimation()
        super.onDetachedFromWindow()
    }

    private companion object {
        val LOADING_DOTS = arrayOf(".", "..", "...")
    }
}
