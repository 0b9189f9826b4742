/*
 * Shows another group member's "saying" row, with a trailing dot that cycles through one, two and
 * three dots every 300 ms while the row is attached. onAttach launches the loop on a new MainScope
 * and onDetach cancels it and hides the dot view, so the two calls must stay paired. Binding
 * ignores the data's content and only reapplies text color and shadow to match the adapter's UI
 * mode.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.OtherFakeSaying
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.ChatThemeStore
import unnamed.ItemOtherSayingInGroupBinding

class MessageChatOtherSayingInGroupHolder(view: View) :
    BaseMagaViewHolder<OtherFakeSaying>(view) {
    private val binding = ItemOtherSayingInGroupBinding.bind(view)

    /**
     * Handle on the running animation loop, null when stopped; it is the only way to cancel that
     * loop.
     */
    private var dotAnimJob: Job? = null
    /**
     * Frame counter taken modulo the frame count, so the values 0, 1, 2 and 3 show ".", "..",
     * "..." and then "." again.
     */
    private var dotIndex = 0

    override fun onAttach() {
        super.onAttach()
        startDotAnim()
    }

    override fun onDetach() {
        super.onDetach()
        stopDotAnim()
    }

    override fun bindData(data: OtherFakeSaying) {
        matchesData(data)
    }

    override fun matchesData(data: OtherFakeSaying): Boolean {
        updateTextColor()
        return true
    }

    private fun startDotAnim() {
        // A repeated onAttach without an onDetach returns here, so a single loop writes the text.
        if (dotAnimJob?.isActive == true) return
        binding.sayingDotAnim.isVisible = true
        dotIndex = 0
        // A new MainScope is created on each start, so losing dotAnimJob without cancelling it
        // would leave the loop running.
        dotAnimJob = MainScope().launch {
            while (isActive) {
                // Runs on the main dispatcher, so the view can be updated directly.
                binding.sayingDotAnim.text = dotFrames[dotIndex % dotFrames.size]
                dotIndex++
                delay(300)
            }
        }
    }

    /**
     * Resetting dotIndex makes the next start begin from a single dot.
     */
    private fun stopDotAnim() {
        dotAnimJob?.cancel()
        dotAnimJob = null
        dotIndex = 0
        binding.sayingDotAnim.isGone = true
    }

    companion object {
        private val dotFrames = arrayOf(".", "..", "...")
    }

    private fun updateTextColor() {
        val uiModId = adapter.mExtend[ChatMessageActivity.KEY_UI_MODEL_ID] as? String ?: ""
        val pureMode = ChatThemeStore.isUiPureMode(uiModId)
        // Pure mode uses black text with no shadow. Other modes use white text with a black shadow
        // of 2 dp radius, offset 1 px down; at density 3.0 the radius is 6 px.
        val textColor = if (pureMode) {
            getColorRes(R.color.black_0, context)
        } else {
            getColorRes(R.color.white_0, context)
        }
        listOf(
            binding.nameText,
            binding.sayingText,
            binding.sayingDotAnim,
        ).forEach { textView ->
            textView.setTextColor(textColor)
            if (pureMode) {
                // A zero radius removes any shadow set on this view by an earlier bind in non-pure
                // mode.
                textView.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT)
            } else {
                textView.setShadowLayer(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2.0f,
                        Resources.getSystem().displayMetrics,
                    ),
                    0.0f,
                    1.0f,
                    Color.BLACK,
                )
            }
        }
    }
}
