/*
 * Binds one AiStoryMoment into a card holding a rounded cover, a title and a text. The text is the
 * hint for locked moments and the content otherwise. bindData hands all the work to matchesData,
 * which fills the views and returns false; bindData ignores that result.
 */
package com.garnenix.us.maga.ui.story.page.holder.moment

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import unnamed.ImageLoader
import unnamed.StoryMomentCardBinding

class StoryMomentCardHolder(view: View) : FlowHolder<AiStoryMoment>(view) {

    private val binding = StoryMomentCardBinding.bind(view)

    override fun bindData(data: AiStoryMoment) {
        matchesData(data)
    }

    override fun matchesData(data: AiStoryMoment): Boolean {
        // The 10dp radius is converted with the system display metrics, so at density 2.0 it
        // becomes 20 px. A null coverUrl is passed on as an empty string.
        ImageLoader.instance.loadImageWithRadius(
            binding.cover,
            data.coverUrl ?: "",
            radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        binding.title.text = data.title
        binding.content.text = if (data.isLocked) data.hint else data.content
        // The lock flag and the unlock tips both appear only while the moment is locked, matching
        // the hint shown above.
        binding.lockFlag.visibility = if (data.isLocked) View.VISIBLE else View.GONE
        binding.unlockTips.visibility = if (data.isLocked) View.VISIBLE else View.GONE
        return false
    }
}
