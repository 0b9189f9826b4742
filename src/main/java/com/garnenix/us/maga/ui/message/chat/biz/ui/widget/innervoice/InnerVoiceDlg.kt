/*
 * Dialog that shows a member's avatar, an inner-voice text and an emoji image. setData() only
 * stores the member and data. show() sets the content view, wires the close button and binds the
 * stored values, so setData() must be called before show() for those values to appear.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.innervoice

import android.content.Context

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceData

import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.InnerVoiceDlgBinding
import unnamed.MagaBaseDialog

class InnerVoiceDlg(
    context: Context
) : MagaBaseDialog(context) {

    private var member: Member? = null

    private var data: InnerVoiceData? = null

    private val binding: InnerVoiceDlgBinding = InnerVoiceDlgBinding.inflate(layoutInflater)

    fun setData(
        member: Member?,
        data: InnerVoiceData?,
        chatRead : Boolean = true
    ) {
        this.member = member
        this.data = data
    }

    fun bindViews() {
        binding.avatar.apply {
            ImageLoader.loadMemberAvatar(this, member)
        }

        binding.text.apply {
            this.text = data?.content

        }

        binding.emojiView.apply {
            ImageLoader.loadImageWithOptions(this, data?.emojiUrl.orEmpty(), 0)
        }

    }

    override fun show() {
        super.show()
        // Clearing the window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(null)
        // 设置布局文件
        setContentView(binding.root)

        binding.close.setThrottleClickListener {
            dismiss()
        }

        bindViews()
        // An exposure event is sent on every show() call.
        EventTracker.track("expose", "chat", "inner_voice", linkedMapOf<String, Any>())
    }

}
