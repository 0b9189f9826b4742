/*
 * Binds an AI role into a two-column grid card: a 9:16 cover sized from the short screen side, the
 * name, description, a formatted like count and a flow of tag chips. bindData only delegates to
 * matchesData, which rebuilds every part on each bind and wires a click that opens the role detail
 * page with the discover source. Tag chips are built by a local factory and handed to TagAdapter.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.widget.flow.FlowLayout
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.AgiHomeCardBinding
import unnamed.MagaImageLoader
import unnamed.CountFormatter as NumberFormatUtil

@SuppressLint("SetTextI18n")
class AgiHomeCardHolder(view: View): FlowHolder<AiRoleMember>(view) {

    private val binding = AgiHomeCardBinding.bind(view)

    fun bindCover() {
        // Each column gets half of the short side after 28 dp is taken off. The height is then
        // 16/9 of that width. For example, at density 3 on a 1080 px side: (1080 - 84) / 2 = 498
        // px wide and 885 px tall after truncation.
        val columnWidth = ((CommonUIUtils.getShortSide() - Resources.getSystem().displayMetrics.run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28F, this)
        }.toInt()) / 2)
        val columnHeight = 16.0F * columnWidth / 9.0F

        binding.coverImage.updateLayoutParams {
            width = columnWidth
            height = columnHeight.toInt()
        }
        MagaImageLoader.loadImageSized(binding.coverImage, data.coverUrl ?: "", Resources.getSystem().displayMetrics.run {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12F, this)
        }.toInt())
    }

    @SuppressLint("ResourceType")
    fun bindTags() {
        // A null or empty tag list hides the whole flow. Otherwise the adapter is replaced on
        // every bind.
        if (data.tagList.isNullOrEmpty()) {
            binding.tagFlow.visibility = View.GONE
        } else {
            binding.tagFlow.visibility = View.VISIBLE

            // Each chip has 10 dp horizontal padding, 3 dp vertical padding and 12 sp text.
            // TextView.textSize is set in sp.
            fun getTagView(tag: String) = TextView(context).apply {
                this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                this.setPadding(
                    Resources.getSystem().displayMetrics.run {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, this)
                    }.toInt(),
                    Resources.getSystem().displayMetrics.run {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, this)
                    }.toInt(),
                    Resources.getSystem().displayMetrics.run {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, this)
                    }.toInt(),
                    Resources.getSystem().displayMetrics.run {
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3F, this)
                    }.toInt()
                )
                this.textSize = 12F
                this.background = getDrawableRes(R.drawable.agi_tag_border0_bg)
                this.setTextColor(getColorRes(R.color.common_gray_900))
                this.text = tag
            }

            binding.tagFlow.apply {
                this.horizontalMargin = Resources.getSystem().displayMetrics.run {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, this)
                }.toInt()
                this.verticalMargin = Resources.getSystem().displayMetrics.run {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2F, this)
                }.toInt()
                this.layoutGravity = FlowLayout.LayoutGravity.GRAVITY_LEFT
                this.clickFunc = {
                }
                // The list was checked to be non-empty above, so the !! relies on data.tagList not
                // changing in between.
                this.adapter = TagAdapter(data.tagList!!, ::getTagView)
            }
        }
    }

    override fun bindData(data: AiRoleMember) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        bindCover()
        binding.name.text = data.name
        binding.description.text = data.description
        binding.likeCount.text = NumberFormatUtil.format(data.likeCount)
        bindTags()
        binding.root.setThrottleClickListener {
            // This reads the holder's data at click time rather than the value captured when the
            // holder was bound.
            AiRoleMemberActivity.openWithAiRoleMember(context, this@AgiHomeCardHolder.data, AiRoleMemberActivity.sourceDiscover)
        }
        // Always returns false, after the full rebind.
        return false
    }
}
