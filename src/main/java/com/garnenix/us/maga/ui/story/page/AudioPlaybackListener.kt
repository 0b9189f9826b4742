/*
 * Player callback that ignores start, prepare and pause, shows a fixed message on playback errors,
 * and posts an AudioPlayFinishEvent on the event bus when a clip finishes.
 */
package com.garnenix.us.maga.ui.story.page

import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import unnamed.AudioPlayFinishEvent
import unnamed.EventBus
import unnamed.Logger2
import unnamed.SingleVoiceProxy

class AudioPlaybackListener : SingleVoiceProxy.PlayerCallback {
    override fun onPlayStarted() {

    }

    override fun onPrepared() {

    }

    override fun onStopped() {
        super.onStopped()
    }

    override fun onPaused() {

    }

    override fun onPlayError(part: AudioPart?, e: Exception) {
        // The failed part and the exception are not used.
        showMessage("语音播放失败")
    }

    override fun onPlayFinished(part: AudioPart?, isLooping: Boolean) {
        //播放完成，播放下一条
        Logger2.log("私信语音", "没有找到holder----->播放完成，播放下一条")
        // The log line above is written on every finish, but a looping finish posts no event.
        if (!isLooping) {
            EventBus.post(AudioPlayFinishEvent())
        }
    }

}
