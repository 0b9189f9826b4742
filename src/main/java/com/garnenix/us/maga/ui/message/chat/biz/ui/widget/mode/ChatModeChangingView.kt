/*
 * Shows a banner with a fake percentage while the chat mode switches, then a success message.
 * startChanging makes the view visible and starts a 15 s countdown ticking every 200 ms.
 * showChatMode stops that countdown, shows the mode name, hides the view 1.5 s later and then
 * calls hideOk. If no switch is running, showChatMode calls hideOk at once. The changeIng flag
 * links the two calls. pureMode, set by applyModeStyle, decides whether text is plain or
 * highlighted.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.mode

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import unnamed.SpanHighlighter
import unnamed.ViewChatModeChangingBinding

class ChatModeChangingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding = ViewChatModeChangingBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the running timer so a restart or showChatMode can cancel it.
     */
    var lastTimeCount: CountDownTimer? = null
    var changeIng = false
    var pureMode = false
    val changing =  "模式切换中，稍等片刻 "
    val changed =  "切换成功，当前为  "

    fun showChatMode(chatMode: String, hideOk: () -> Unit) {
        // The flag is cleared before the success path, so a second showChatMode call takes the
        // else branch and calls hideOk directly.
        if (changeIng) {
            changeIng = false
            lastTimeCount?.cancel()
            updateText(changed, chatMode + "模式")
            // This delayed hide is never cancelled, so it runs 1500 ms later even if startChanging
            // is called again meanwhile.
            postDelayed({
                visibility = GONE
                hideOk()
            }, 1500)
        } else {
            hideOk()
        }
    }

    fun startChanging() {
        // Repeated calls while a switch runs are ignored, so the countdown is not restarted.
        if (changeIng) {
            return  //已经调整了就不调整了
        }
        visibility = VISIBLE
        startCountdown()
        changeIng = true
    }

    private fun startCountdown() {
        lastTimeCount?.cancel()
        val total = 15 * 1000L
        lastTimeCount = object : CountDownTimer(total, 200) {
            override fun onTick(millisUntilFinished: Long) {
                val passed = total - millisUntilFinished
                //10秒之前到90%，之后5秒到99%
                val percent: Float = if (passed <= 10 * 1000L) {
                    0.9F * 100 * (passed / (10 * 1000F))
                } else {
                    90 + (passed - (10 * 1000L)) / (5 * 1000F) * 9
                }
                val text = "${percent.toInt()}%"
                updateText(
                    changing,
                    text
                )
            }

            override fun onFinish() {
                // After 15 s the text stays at 99% until showChatMode replaces it.
                updateText(changing,  "99%")
            }
        }.also { it.start() }
    }

    /**
     * In pure mode the text is set plainly; otherwise only the textHigh part is passed to
     * SpanHighlighter with the highlight color.
     */
    private fun updateText(text1: String, textHigh: String) {
        if (pureMode) {
            binding.text.setText(text1 + textHigh)
        } else {
            SpanHighlighter.setColoredText(
                binding.text,
                text1 + textHigh,
                partList = listOf(textHigh),
                colorRes = R.color.magainger_color
            )
        }
    }

    fun applyModeStyle(pure: Boolean) {
        if (pure) {
            binding.panel.setBackgroundResource(R.drawable.bg_chat_mode_changing_pure)
            binding.text.setTextColor(R.color.white.getColorRes(context))
        } else {
            binding.panel.setBackgroundResource(R.drawable.bg_chat_mode_changing)
            binding.text.setTextColor(R.color.color_BF47FF.getColorRes(context))
        }
        // pureMode only affects later updateText calls; text already shown is not redrawn.
        this.pureMode = pure
    }
}
