/*
 * Binds one AI circle as a large card in a list: name, author, a collapsible description, a
 * rounded banner that follows night mode, a gradient card background and a row of role avatars.
 * bindData hands off to matchesData, which does all the work. Both read adapter.mExtend for the
 * context the list was opened from (the keys "circle_id", "FROM" and "role") and adapter.list for
 * the item's position. fillRoleList rebuilds the role row on every bind and wires each role to
 * open its profile with the originating ids. ExpandCallback reports description expansions to
 * EventTracker.
 */
package com.garnenix.us.maga.ui.circle.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiCircle
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import unnamed.AiBigCircleBinding
import unnamed.AiRoleItemView
import unnamed.EventTracker
import unnamed.MagaImageLoader
import unnamed.NightModeManager

class AiBigCircleHolder (view: View) : BaseMagaViewHolder<AiCircle>(view) {

    /**
     * Created on first access from the item view and reused for later binds of this holder.
     */
    val binding by lazy { AiBigCircleBinding.bind(view) }

    class ExpandCallback(val circle: AiCircle): ExpandableTextView.ExpandListener{
        override fun onIgnoredClick() {
        }

        override fun onIgnoredDoubleClick() {

        }

        override fun onLongPress() {

        }

        /**
         * Only expansion is tracked, tagged with the circle id; collapsing reports nothing.
         */
        override fun onExpandStateChanged(expanded: Boolean) {
            if (expanded) {
                EventTracker.track("click", "circle", "circle_expand", params = mutableMapOf<String, Any>().apply {
                    put("circle_id", circle.getCircleId())
                })
            }
        }

    }

    override fun bindData(data: AiCircle) {
        matchesData(data)
    }

    /**
     * Does the whole bind and always returns false; bindData ignores that result.
     */
    override fun matchesData(item: AiCircle): Boolean {
        binding.nameText.text = item.getCircleName()
        binding.authorText.text = item.getAuthor()
        binding.descriptionView.setTextColor(R.color.color_b2ffffff)
        binding.descriptionView.setToggleTextColor(R.color.color_b2_first)
        binding.descriptionView.setMaxCollapsedLines(2)
        // This is null when the extras lack the key or hold a non-Long value, which rules out the
        // expanded case.
        val circleId = adapter.mExtend["circle_id"] as? Long
        // Only the first circle, when it is the one the list was opened for, shows its long description expanded
        if (circleId != null && circleId == item.getCircleId() && item == adapter.list.firstOrNull() && item.getDescription().length >= 40) {
            binding.descriptionView.setTextExpand(item.getDescription())
        } else {
            binding.descriptionView.setText(item.getDescription())
        }
        binding.descriptionView.setExpandableAction(ExpandCallback(item))

        // Night mode uses the night banner only when its URL is non-empty; otherwise it falls back
        // to the day banner.
        val url = if (NightModeManager.isNightMode() && !item.getBackgroundUrlBigNight().isNullOrEmpty()) {
            item.getBackgroundUrlBigNight()
        } else {
            item.getBackgroundUrlBig()
        }

        // The 20dp radius is converted with the system display metrics, for example 60px on a
        // density-3 screen.
        MagaImageLoader.instance.loadRadiusImage(
            binding.topImg,
            url,
            radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics)
        )
        // Any Throwable from building or setting the foreground is swallowed, so the role row and
        // margins are still applied.
        try {
            binding.topImg.foreground = item.buildTopRoundedBackground()
        } catch (ignored: Throwable) {
        }
        fillRoleList(item)
        val isFirst = adapter.list.isNotEmpty() && adapter.list.firstOrNull() == item
        val isLast = adapter.list.isNotEmpty() && adapter.list.lastOrNull() == item
        val view = binding.container
        // First and last are judged by equality against adapter.list's ends. The top margin is
        // 12dp for the first card and 16dp otherwise, and the bottom margin is 20dp only for the
        // last card; at density 2 that is 24px, 32px and 40px.
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = if (isFirst) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics)
            } else {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics)
            }.toInt()

            bottomMargin = if (isLast) {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics).toInt()
            } else 0
        }

        view.background = item.buildGradientBackground()
        return false
    }

    fun fillRoleList(circle: AiCircle) {
        val container = binding.roleContainer
        // Holders are reused, so old role views are cleared before the current circle's roles are
        // added.
        container.removeAllViews()
        val isFromArea = adapter.mExtend["FROM"] == "area"
        val isFromRole = adapter.mExtend["FROM"] == "role"
        val role = adapter.mExtend["role"] as? AiRoleMember
        val circleId = adapter.mExtend["circle_id"] as? Long
        circle.getRoleList()?.forEachIndexed { index, aiRoleMember ->
            val view = AiRoleItemView(context)
            view.bindRole(aiRoleMember, withCircleBadge = isFromRole)
            view.setThrottleClickListener {
                // Any FROM value other than area, including none, opens the profile with the role
                // source.
                val source = if (isFromArea) {
                    AiRoleMemberActivity.sourceArea()
                } else {
                    AiRoleMemberActivity.sourceRole()
                }
                val extra = mutableMapOf<String, Any>().apply {
                    if (isFromRole) {
                        // from_character_id is sent only from the role context, and is 0 when no
                        // role was passed; from_circle_id is always sent, and is 0 when missing.
                        put("from_character_id", role?.aiId ?: 0L)
                    }

                    put("from_circle_id", circleId ?: 0L)
                }
                AiRoleMemberActivity.openProfile(
                    context,
                    aiRoleMember,
                    source,
                    extraParams = extra
                )
            }

            view.show()

            // From the area context every role is marked selected; from the role context, only the
            // one whose aiId matches the passed role.
            if (isFromArea) {
                view.markSelected()
            }

            if (isFromRole && role != null && role.aiId == aiRoleMember.aiId) {
                view.markSelected()
            }

            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // A 10dp gap goes between avatars, with none before the first.
                leftMargin = if (index == 0) {
                    0
                } else {
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
                }
            }
            container.addView(view, params)
        }
    }
}
