/*
 * Plays an animation for an OtherFakeSaying item while the holder is attached and stops it on
 * detach; the item's own data is never drawn.
 */
package com.garnenix.us.maga.ui.story.page.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.OtherFakeSaying
import unnamed.StoryOtherSayingBinding

class StoryOtherSayingHolder(view: View): BaseMagaViewHolder<OtherFakeSaying>(view) {

    val binding by lazy {
        StoryOtherSayingBinding.bind(view)
    }

    override fun onAttach() {
        super.onAttach()
        // Rewinding to frame 0 both here and on detach makes each attach start the animation from
        // the beginning.
        binding.animView.setFrame(0)
        binding.animView.playAnimation()
    }

    override fun onDetach() {
        super.onDetach()
        binding.animView.cancelAnimation()
        binding.animView.setFrame(0)
    }

    override fun onBindData(data: OtherFakeSaying) {
        bindContent(data)
    }

    override fun bindContent(data: OtherFakeSaying): Boolean {

        return false
    }
}
