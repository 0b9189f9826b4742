/*
 * Shows an AI role member's profile card, keeping its voice-intro display in step with callbacks
 * from a voice proxy. bind stores the member, registers the inner listener with the proxy and
 * resets the display. From then on the listener resets the Lottie animation and duration label
 * when the proxy prepares, or when the member's own audio part finishes or fails. Each check reads
 * the current member, so a later bind points the listener at the new member's audio.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import android.widget.LinearLayout
import unnamed.AiProfileCardBinding
import unnamed.SingleVoiceProxy

class AiProfileCardView : LinearLayout {
    var member: AiRoleMember? = null

    /**
     * 340 is converted from dp (unit 1) to pixels using the system display metrics, not this
     * view's context.
     */
    val maxWidth: Int = TypedValue.applyDimension(1, 340f, Resources.getSystem().displayMetrics).toInt()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val binding = AiProfileCardBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )

    private val playbackListener = AudioPlaybackListener()

    /** The height of the bars over the top of the card (status bar and title bar). */
    private var barsHeight = 0

    fun setTopOffset(offset: Int) {
        barsHeight = offset
        // Only the top padding changes, so the content starts below the bars while the side and
        // bottom padding stay as they were.
        setPadding(paddingLeft, barsHeight, paddingRight, paddingBottom)
    }

    /** Shows [member]'s voice intro; [voiceProxy] plays it and reports to this card. */
    fun bind(member: AiRoleMember, voiceProxy: SingleVoiceProxy?) {
        this.member = member
        voiceProxy?.setCallback(playbackListener)
        resetPlaybackState()
    }

    inner class AudioPlaybackListener : SingleVoiceProxy.PlayerCallback {
        override fun onPlayStarted() {
            // 播放开始时不需要特殊处理
        }

        override fun onPrepared() {
            resetPlaybackState()
        }

        override fun onPlayFinished(part: AudioPart?, looping: Boolean) {
            // Parts other than the bound member's playing part are ignored, so events for other
            // audio leave this card unchanged.
            if(part == member?.descAudio?.playingAudioPart) {
                resetPlaybackState()
            }
        }

        override fun onPaused() {
            // 播放暂停时不需要特殊处理
        }

        override fun onStopped() {
            super.onStopped()
        }

        override fun onPlayError(part: AudioPart?, e: Exception) {
            if(part == member?.descAudio?.playingAudioPart) {
                resetPlaybackState()
                showMessage("语音播放失败")
            }
        }
    }

    private fun resetPlaybackState() {
        binding.playingLottie.cancelAnimation()
        binding.playingLottie.setFrame(0)
        binding.playingLottie.visibility = View.VISIBLE
        member?.descAudio?.timerCutDown?.bindOnTick(null)
        // The duration is truncated, not rounded: 12.7 seconds gives "12''".
        binding.durationText.text = "${member?.descAudio?.duration?.toInt()}''"
    }
}
