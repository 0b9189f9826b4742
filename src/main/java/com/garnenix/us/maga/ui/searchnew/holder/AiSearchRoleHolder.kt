/*
 * Binds one AI role search result to a list row. It fills the role item view and sets the row's
 * vertical margins by where the item sits in the adapter's list. A throttled click opens the
 * member page and reports a click event. For exposure, the row looks up a listener that the host
 * page must first store in the adapter's mExtend under a shared key.
 */
package com.garnenix.us.maga.ui.searchnew.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.analytic.reporternew.RealtimeReporter
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.searchnew.RoleSearchActivity
import com.tencent.mars.xlog.Log
import unnamed.AiSearchRoleBinding
import unnamed.ExposeHolder

class AiSearchRoleHolder(view: View) : BaseMagaViewHolder<AiRoleMember>(view), ExposeHolder {

    private val binding: AiSearchRoleBinding by lazy {
        AiSearchRoleBinding.bind(view)
    }

    companion object {
        /**
         * The host page stores an ExposeListener in adapter.mExtend under this key.
         * getExposeListenerKey, extendKey, exposeListenerKey and UUID all return this same string.
         */
        private const val EXPOSE_LISTENER_KEY = "KEY_EXPOSE_LISTENER"
        fun getExposeListenerKey(): String {
            return EXPOSE_LISTENER_KEY
        }

        fun extendKey() = getExposeListenerKey()

        // The forms the area page uses for the same key.
        val exposeListenerKey: String
            @JvmName("exposeListenerKeyValue") get() = EXPOSE_LISTENER_KEY

        val UUID get() = EXPOSE_LISTENER_KEY
    }

    override fun onBindData(data: AiRoleMember) {
        binding.root.setThrottleClickListener {
            // The source tag is RoleSearchActivity.pageSource when the row is inside that
            // activity; otherwise it is the default search tag.
            AiRoleMemberActivity.open(
                context,
                data,
                if (context is RoleSearchActivity) {
                    (context as RoleSearchActivity).pageSource
                } else {
                    AiRoleMemberActivity.sourceSearchTag
                }
            )

            val eventParams = mutableMapOf<String, Any>()
            // 角色 ID
            eventParams["character_id"] = data.aiId
            eventParams["character_mid"] = data.mid
            eventParams["search_type_str"] = data.searchType
            eventParams["keyword"] = data.keyWord
            RealtimeReporter.instance.reportEvent(
                "click",
                "search",
                "role_cell",
                eventParams
            )
        }
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        binding.roleItem.setData(data)

        // The default margins are 16dp on top and 0dp at the bottom. At density 2.0 these are 32px
        // and 0px.
        var topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            Resources.getSystem().displayMetrics
        ).toInt()

        var bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 0f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // The emptiness check comes before getItem(0) and list.last(). The first item gets a 10dp
        // top margin and the last item a 20dp bottom margin, so a single-item list gets both.
        // Items are matched by equality, so an equal item at another position gets the same
        // margin.
        if (!adapter.isEmpty()) {
            if (data == adapter.getItem(0)) {
                topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }

            if (data == adapter.list.last()) {
                bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            }
        }
        // Reassigning layoutParams is what makes the changed margins take effect.
        binding.roleItem.binding.wrap.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = topMargin
            lp.bottomMargin = bottomMargin
            layoutParams = lp
        }

        return false
    }

    interface ExposeListener {
        fun onExpose(member: AiRoleMember, position: Int)
    }

    override fun exposeItem(position: Int, visible: Boolean) {
        Log.d("搜索曝光", "-------> ${data.name}  ------> ${position} ---- ${data.searchType} -----${data.keyWord}")

        // If the entry is missing or has another type, nothing is reported. The visible flag is
        // not used.
        val listener = (adapter.mExtend[EXPOSE_LISTENER_KEY] as? ExposeListener)
        listener?.onExpose(data, position)
    }
}
