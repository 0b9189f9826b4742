/*
 * Shows another speaker's story message: highlighted text, speaker name and, when the message has
 * audio, a play/pause control with a counting duration label, plus a heart animation and a "next
 * message" hint. A SingleVoiceProxy player, the StoryModel and an AtomicBoolean all come from the
 * adapter's shared mExtend map. Tapping the audio area calls playCurrentAudio, which pauses this
 * message's part if it is playing, or plays it with this holder as callback and restarts a
 * TimerCutDown stored on the message. Player callbacks compare the reported AudioPart with this
 * message's part before resetting the UI to idle. Tapping the text advances the story when
 * messages are pending.
 */
package com.garnenix.us.maga.ui.story.page.holder

import android.animation.Animator
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.page.cutdown.TimerCutDown
import com.garnenix.us.maga.ui.story.service.StoryModel
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.AudioPlayFinishEvent
import unnamed.EventDispatcher
import unnamed.Logger
import unnamed.SingleVoiceProxy
import unnamed.SpanHighlighter
import unnamed.StoryMsgOtherAudioTextBinding

class StoryMsgOtherAudioTextHolder(view: View): BaseMagaViewHolder<StoryChatMessage>(view), SingleVoiceProxy.PlayerCallback {

    // 绑定布局文件
    private val binding = StoryMsgOtherAudioTextBinding.bind(view)

    /** 刷新当前消息的播放状态（按播放中/暂停恢复图标） */
    fun refreshPlaybackState() {
        // This re-registers the holder as the player's callback, so a view rebound to the message
        // that is playing still gets the finish and error callbacks.
        if (isCurrentAudioPlaying()) {
            statusPlaying()
            val player = adapter.mExtend[AiStoryActivity.audioPlayerKey] as? SingleVoiceProxy
            player?.setCallback(this)
        } else {
            showIdleState()
        }
    }

    // 检测是否是当前音频
    fun isCurrentAudioPlaying():Boolean {
        // The result is false when the map holds no player or the player is inactive; otherwise
        // the player is asked for a strict match on this message's part.
        val player = adapter.mExtend[AiStoryActivity.audioPlayerKey] as? SingleVoiceProxy ?: return false
        if (!player.isActive) return false
        val data = data
        return data.playingAudioPart?.let { player.isPlayingPart(it, strict = true) } ?: false
    }

    // 当前消息的语音是否为播放器当前的语音
    fun isCurrentAudioActive():Boolean {
        val player = adapter.mExtend[AiStoryActivity.audioPlayerKey] as? SingleVoiceProxy
        // Unlike isCurrentAudioPlaying, this skips the isActive check and uses isCurrent, so it
        // can be true for this message's part even when isPlayingPart would not match.
        return data.playingAudioPart?.let { player != null && player.isCurrent(it) } ?: false
    }

    override fun onBindData(data: StoryChatMessage) {
        val viewModel = adapter.mExtend[AiStoryActivity.storyModelKey] as? StoryModel

        // matchesData runs before the text is set, so playback state, hint and heart animation all
        // reflect the new message.
        matchesData(data)
        try {
            // A failure during highlighting is only logged, and binding goes on to the speaker
            // name and audio controls.
            SpanHighlighter.setColoredText(binding.messageContent, data.content, data.osBackGroundList)
        } catch (e: Throwable) {
            Logger.d("高亮展示", "---->crash : ${e.message}")
        }
        // 说话角色
        binding.speakerName.text = data.speaker
        // 是否是语音，显示播放按钮
        if (data.hasAudio()) {
            binding.audioView.visibility = View.VISIBLE
            binding.audioView.setThrottleClickListener {}
            // The duration is truncated, so 3.8 seconds shows as "3''".
            binding.audioDur.text = "${data.duration.toInt()}''"

            refreshPlaybackState()

            // 点击语音区域播放或暂停
            arrayOf(
                binding.audioView,
                binding.audioDur,
            ).asList().forEach {
                it.setThrottleClickListener {
                    playCurrentAudio()
                    // The shared flag is set to true after every tap on the audio area, whether
                    // that tap paused or started playback.
                    val isAudioComplete = adapter.mExtend[AiStoryActivity.audioBusyKey] as? AtomicBoolean
                    isAudioComplete?.set(true)
                }
            };

        } else {
            binding.audioView.visibility = View.GONE
        }

        arrayOf(
            binding.contentLayout,
            binding.messageContent,
        ).asList().forEach {
            it.setThrottleClickListener {
                // 有待发消息时继续推进剧情
                if (viewModel?.hasPendingMessages() == true) {
                    viewModel.emitMessageAfter(0L)
                }
            }
        };

    }

    override fun matchesData(data: StoryChatMessage): Boolean {
        // 是否正在播放
        refreshPlaybackState()

        updateNextMsgHint()
        // 触发心动值动画
        updateHeartAnim()
        return true
    }

    override fun onPlayFinished(
        audioPart: AudioPart?,
        byUser: Boolean
    ) {
        // Only completions of this message's own part change this view; other messages'
        // completions are ignored.
        if (audioPart == data.playingAudioPart) {
            showIdleState()

            // 非用户主动停止时发出播放结束事件
            if (!byUser) {
                // The event is posted only for non-user stops, so a user pause does not trigger
                // whatever listens for natural completion.
                EventDispatcher.post(AudioPlayFinishEvent())
            }
        }
    }

    override fun onPlayStarted(){
    }

    override fun onPlayError(audioPart: AudioPart?, e: Exception) {
        if (audioPart == data.playingAudioPart) {
            showIdleState()
            "语音播放失败".showMessage()
        }
    }

    override fun onPaused() {
    }

    override fun onStopped() {
        // A stop on this message's part returns the controls to the play icon and the full
        // duration.
        if (isCurrentAudioActive()) {
            showIdleState()
        }
    }

    override fun onPrepared() {
        if (isCurrentAudioActive()) {
            showIdleState()
        }
    }



    /** 播放当前的语音，并更新UI */
    fun playCurrentAudio(forcePlay: Boolean = false) {
        val audioProxy = adapter.mExtend[AiStoryActivity.audioPlayerKey] as? SingleVoiceProxy
        Logger.d("私信语音", "Holder::playCurrentAudio-----------> 想要播放：${data.playingAudioPart.hashCode()}")
        // With forcePlay true and this part already playing, neither branch runs, because the
        // second branch still requires that the part is not playing.
        if (!forcePlay && isCurrentAudioPlaying()) {
            Logger.d("私信语音", "Holder::playCurrentAudio-----------> 是同一条，暂停播放")
            // 同一条再次点击时暂停
            audioProxy?.pause()
        } else if (!isCurrentAudioPlaying() && data.hasAudio()) {
            Logger.d("私信语音", "Holder::playCurrentAudio-----------> 新的一条，播放")
            audioProxy?.play(data.playingAudioPart, this)
            statusPlaying()

            // 重新开始倒计时
            data.timerCutDown?.cancel()
            data.timerCutDown = TimerCutDown()
            data.timerCutDown?.start(data.uniqueId, (data.duration * 1000).toLong())
            data.timerCutDown?.bindOnTick { id, showTime ->
                // 因为异步，需要判断是否是同一条
                if (id == data.uniqueId) {
                    binding.audioDur.text = "${showTime}''"
                }
            }
        }
    }

    /**
     * 更新心动值动画
     */
    fun updateHeartAnim() {
        // Old listeners are removed first so repeated binds do not stack several end handlers on
        // the same view.
        binding.heartAnim.removeAllAnimatorListeners()
        if (data.showStrategyScoreAnim()){
            binding.heartAnim.visibility = View.VISIBLE
            binding.heartAnim.setFrame(0)
            binding.heartAnim.playAnimation()

            binding.heartAnim.addAnimatorListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.heartAnim.visibility = View.GONE
                    binding.heartAnim.cancelAnimation()
                    // 动画播完后不再展示
                    data.showStrategyScore = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }else{
            binding.heartAnim.visibility = View.GONE
            binding.heartAnim.cancelAnimation()

        }


    }

    /**
     * The tick handler is rebound here, so a view restored to the playing state resumes showing
     * the countdown.
     */
    fun statusPlaying(){
        binding.playIcon.setImageResource(R.drawable.ic_chat_left_pasue_icon)
        binding.playingLottie.setFrame(0)
        binding.playingLottie.visibility = View.VISIBLE
        binding.playingWave.visibility = View.GONE
        binding.playingLottie.playAnimation()
        // 因为异步，需要判断是否是同一条
        data.timerCutDown?.bindOnTick { id, showTime ->
            if (id == data.uniqueId) {
                binding.audioDur.text = "${showTime}''"
            }
        }
    }

    /**
     * Passing null detaches the countdown from this view, and the label goes back to the full
     * truncated duration.
     */
    fun showIdleState(){
        binding.playIcon.setImageResource(R.drawable.ic_chat_left_play_icon)
        binding.playingLottie.cancelAnimation()
        binding.playingLottie.setFrame(0)
        binding.playingLottie.visibility = View.VISIBLE
        binding.playingWave.visibility = View.GONE
        data.timerCutDown?.bindOnTick(null)
        binding.audioDur.text = "${data.duration.toInt()}''"
    }

    /**
     * 更新下一条消息提示显隐
     */
    fun updateNextMsgHint() {
        val model = adapter.mExtend[AiStoryActivity.storyModelKey] as? StoryModel
        val hasPendingMessages = model?.hasPendingMessages() == true
        // This uses the same rule as the narration holder: the hint shows only when messages are
        // pending and this message came from a say-wait.
        if (hasPendingMessages && data.isFromSayWait) {
            binding.hasNextMsg.visibility = View.VISIBLE

            binding.hasNextMsg.playAnimation()
        } else {
            binding.hasNextMsg.visibility = View.GONE

            binding.hasNextMsg.cancelAnimation()
        }

    }

}
