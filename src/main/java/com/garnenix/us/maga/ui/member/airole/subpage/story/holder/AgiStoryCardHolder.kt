/*
 * Binds one story chapter to a grid card. It sizes the card from a shared height and fills in the
 * name, cover, chapter, grade badge and the lock or in-progress markers. It also sets a tap that
 * opens the story. Every bind runs the same update, so each view and the click listener are reset
 * each time.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.story.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiRoleStoryChapter
import com.garnenix.us.maga.databinding.AgiStoryCardBinding
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.tryActionWithLogin
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.ImageLoader

class AgiStoryCardHolder(view: View) : FlowHolder<AiRoleStoryChapter>(view) {
    val binding = AgiStoryCardBinding.bind(view)

    /**
     * Stays 0 until the first applyCardHeight call and is never recomputed after that, so later
     * changes to the short side leave cards unchanged.
     */
    companion object {
        // Shared by all cards, computed once.
        @JvmField
        var cardHeight = 0
    }

    /**
     * The 20dp is taken once from the short side before halving: a 1080px short side at density 3
     * gives (1080 - 60) / 2 = 510px width and 510 * 4 / 3 = 680px height.
     */
    fun applyCardHeight() {

        // Two columns with 20dp of spacing; cards are 4:3 (height:width).
        val gridWidth =
            (CommonUIUtils.shortSide - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                Resources.getSystem().displayMetrics
            ).toInt()) / 2

        if (cardHeight == 0) {
            cardHeight = (gridWidth * 4f / 3f).toInt()
        }

        binding.container.apply {
            val params = layoutParams
            params.height = cardHeight
            this.layoutParams = params
        }
    }

    override fun onBindData(data: AiRoleStoryChapter) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: AiRoleStoryChapter): Boolean {
        applyCardHeight()

        binding.nameText.text = data.name

        ImageLoader.loadRoundImage(
            binding.coverImage,
            data.coverUrl ?: "",
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        binding.chapterText.text = data.chapter

        data.grade.also {
            if (it.isNullOrEmpty()) {
                binding.grade.visibility = View.GONE
            } else {
                binding.grade.visibility = View.VISIBLE
                binding.grade.setBackgroundResource(data.gradeIcon)
            }
        }

        binding.lockView.visibility = if (data.isLock) View.VISIBLE else View.GONE
        binding.doingView.visibility = if (data.isDoIng) View.VISIBLE else View.GONE
        binding.coverImageLockShadow.visibility = if (data.isLock) View.VISIBLE else View.GONE

        binding.root.setThrottleClickListener {
            context.tryActionWithLogin {
                if (data.isLock) {
                    // Login is checked first, so a locked chapter shows its own toast, or a fixed
                    // fallback, and returns without opening the story.
                    showMessage(data.lockToast ?: "故事未解锁")
                    return@tryActionWithLogin
                }
                AiStoryActivity.open(
                    context,
                    (adapter.mExtend["ai_role_member"] as? AiRoleMember)?.memberInfo?.id
                        ?: 0L,
                    data.storyId,
                )
            }
        }

        return false
    }
}
