/*
 * Binds one AI role member row: roleItem draws the member, and a tap opens AiRoleMemberActivity
 * marked with the area source. Once the list holds at least two items, the row's top margin is 5dp
 * for the item equal to the one at index 1 and 16dp for all others. Of the exposure callbacks,
 * only onItemExposed adds behaviour: it logs and then forwards the member and its position to an
 * ExposeListener taken from the adapter's mExtend map.
 */
package com.garnenix.us.maga.ui.pengchuanarea.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.searchnew.holder.AiSearchRoleHolder
import com.tencent.mars.xlog.Log
import unnamed.AiAreaRoleBinding
import unnamed.ExposableItem

class AiAreaRoleHolder(view: View) : BaseMagaViewHolder<AiRoleMember>(view),
    ExposableItem {

    private val bindingLazy by lazy { AiAreaRoleBinding.bind(view) }

    private val binding get() = bindingLazy

    override fun bindData(data: AiRoleMember) {
        // The click listener captures this bind's data, so it is set again on every bindData call.
        binding.root.setThrottleClickListener {
            AiRoleMemberActivity.start(
                context,
                data,
                AiRoleMemberActivity.sourceArea
            )
        }
        val container = binding.container
        container.setBackgroundColor(getColorRes(R.color.divider, container.context))
        bindView(data)
    }

    override fun bindView(data: AiRoleMember): Boolean {
        binding.roleItem.setData(data)
        // With fewer than two items, the wrap margin is left as it is.
        if (!adapter.isEmpty() && adapter.list.size >= 2) {
            val default =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f, Resources.getSystem().displayMetrics
                ).toInt()
            // The match uses equals against the item at index 1. At density 3 this gives a margin
            // of 15px instead of 48px.
            val marginTop: Int = if (data == adapter.getItem(1)) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f, Resources.getSystem().displayMetrics
                ).toInt()
            } else default
            val layoutParams =
                binding.roleItem.binding.wrap.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = marginTop
            binding.roleItem.binding.wrap.layoutParams = layoutParams
        }
        return false
    }

    override fun canExpose(): Boolean {
        return super.canExpose()
    }

    override fun isExposed(i: Int): Boolean {
        return super.isExposed(i)
    }

    override fun onItemExposed(position: Int, isFirst: Boolean) {
        Log.d("区域曝光","-------> ${data.name}  ------> $position"+" ---- ${data.searchType} -----"+data.keyWord)

        // If the adapter has no listener stored under the shared key, the exposure is only logged.
        val onExpose =
            adapter.mExtend[AiSearchRoleHolder.exposeListenerKey] as? AiSearchRoleHolder.ExposeListener
        onExpose?.onExpose(data, position)
    }

    override fun exposeView(): View {
        return super.exposeView()
    }

    override fun shouldExpose(i: Int): Boolean {
        return super.shouldExpose(i)
    }

    override fun markExposed(i: Int) {
        super.markExposed(i)
    }
}
