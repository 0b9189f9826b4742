/*
 * Binds the header of another member's profile page. bindData forwards to matchesData, which does
 * all the work and always returns false. It pushes the content below the status bar and a fixed
 * band, fills the member card, name, gender icon, collapsible bio and ID line, and lets a tap on
 * the author area copy the ID.
 */
package com.garnenix.us.maga.ui.member.other.holder

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R as UiR
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import unnamed.ClipboardUtils
import unnamed.OtherMemberBinding
import unnamed.StatusBarUtil

class OtherMemberHolder(view: View) : BaseMagaViewHolder<Member>(view) {

    val binding by lazy { OtherMemberBinding.bind(view) }

    override fun bindData(data: Member) {
        matchesData(data)
    }

    override fun matchesData(data: Member): Boolean {

        val layoutParams = binding.bigWrap.layoutParams as ViewGroup.MarginLayoutParams
        // Casting the context requires the holder to live in an AppCompatActivity, or this line
        // throws.
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context as AppCompatActivity)
        // The top margin is the status bar height plus 44dp and 6dp, so at density 3 with a 72px
        // status bar it is 72 + 132 + 18 = 222px.
        layoutParams.topMargin = statusBarHeight +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics).toInt() +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        binding.bigWrap.layoutParams = layoutParams

        binding.memberCard.setData(data, true)
        binding.memberCard.setShowFollow(false)
        binding.memberCard.setLabel(getColorRes(UiR.color.Blue_396BFD, context), 3)

        binding.name.text = data.name
        val profile: Member? = data
        // The gender icon follows the bound data. It is hidden when
        // that member is null or its gender is unknown.
        if (profile == null || profile.isGenderUnknown) {
            binding.gender.visibility = View.GONE
        } else {
            val genderIcon = if (profile.isMale) {
                UiR.drawable.span_male
            } else {
                UiR.drawable.span_female
            }
            binding.gender.setBackgroundResource(genderIcon)
            binding.gender.visibility = View.VISIBLE
        }

        binding.bio.setTextColor(UiR.color.GrayPure_CCCCCC)
        binding.bio.setToggleTextColor(UiR.color.GrayPure_E5E5E5)
        binding.bio.setMaxCollapsedLines(3)
        // TextUtils.isEmpty is also true for null, so a missing sign shows the fallback text too.
        if (TextUtils.isEmpty(data.sign)) {
            binding.bio.text = "简介一片空白，但欢迎你的光临。"
        } else {
            binding.bio.text = data.sign
        }



        binding.id.text = "ID:${data.appUserId}"

        binding.authorWrap.setThrottleClickListener {
            // Copying happens only for a non-null, non-empty appUserId, and otherwise the tap does
            // nothing.
            data.appUserId?.takeIf { it.isNotEmpty() }?.let {
                ClipboardUtils.copyText(it)
                showMessage( "复制成功" )
            }

        }

        return false
    }



}
