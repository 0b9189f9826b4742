/*
 * Shows a full-screen map card: it sizes a container to the cover's aspect ratio, loads the cover
 * image and builds area, role and small-label views over it, scaled to the container height.
 * onUpdateData rebuilds every view map and role list, so views from an earlier map never stay
 * behind. When the page is exposed, roles are revealed and a bubble animation is chained through
 * the roles that have description text. Each step is posted on one main-thread handler and stops
 * when the page is hidden or the holder is rebound. Exposure events for those roles are sent at
 * most once every 2000 ms.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.clickWithTrigger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiDiscoverArea
import com.garnenix.us.maga.api.entity.AiDiscoverMap
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.tabs.newhome.widget.MapBigRoleView
import kotlin.jvm.internal.Ref
import unnamed.AgiHomeMapFullScreenBinding
import unnamed.EventTracker
import unnamed.ImageUrlResourceMap
import unnamed.Logger2
import unnamed.MagaImageLoader
import unnamed.MapAreaView
import unnamed.MapLayoutSize
import unnamed.MapSmallNodeView
import unnamed.PageExposeListener
import java.util.Collections

class AgiHomeMapFullScreenHolder(view: View) : FlowHolder<AiDiscoverMap>(view), PageExposeListener {

    val binding: AgiHomeMapFullScreenBinding = AgiHomeMapFullScreenBinding.bind(view)
    /**
     * Keyed by area id and emptied on each rebind; each area has at most one small label, and a
     * later one with the same id replaces the earlier.
     */
    val smallNodeViews = mutableMapOf<Long, View>()
    /**
     * Inner keys are role ids, with 0 used when a role is null, so two roles without ids share one
     * entry and the last one wins.
     */
    val roleViewsByArea = mutableMapOf<Long, MutableMap<Long, View>>()
    val areaViews = mutableMapOf<Long, MutableList<View>>()

    // The views the map guide points at, by area id: the area's label, its roles by role id and
    // every view of the area.
    fun mainViews(): Map<Long, View> = smallNodeViews

    fun subViews(): Map<Long, Map<Long, View>> = roleViewsByArea

    fun stepViews(): Map<Long, List<View>> = areaViews

    /**
     * Roles of the first area in the list; updateRoleBubbles shows them before otherRoleViews on
     * the first reveal.
     */
    private val firstRoleViews = mutableListOf<MapBigRoleView>()
    private val otherRoleViews = mutableListOf<MapBigRoleView>()

    /**
     * Roles whose node has description text, in the order of the bubble cycle; onExposed shuffles
     * this list on each exposure.
     */
    private val bubbleRoleViews = mutableListOf<MapBigRoleView>()

    /**
     * An open area follows its jump link; a closed area shows its toast, or does nothing if it has
     * none.
     */
    private fun openArea(area: AiDiscoverArea) {
        if (area.isOpen) {
            CocoSchemeUtil.jumpPath(context as AppCompatActivity, area.jumpLink)
        } else {
            area.openToast?.let { showMessage(it) }
        }
    }

    override fun bindData(data: AiDiscoverMap) {
        onUpdateData(data)
    }

    /**
     * Example: a 1920x1080 cover gives a ratio of about 1.78, so for a 600 px container height the
     * width is 1066 px. With no size at all, the ratio falls back to 16:9. Always returns false.
     */
    override fun onUpdateData(data: AiDiscoverMap): Boolean {
        val width = data.cover?.size?.width ?: 0
        val height = data.cover?.size?.height ?: 0
        val ratio = if (width <= 0 && height <= 0) {
            16.0 / 9.0
        } else {
            (width * 1.0F / height).toDouble().also {
                binding.container.requestLayout()
            }
        }

        with(binding.container) {
            // Throws if the container has no layout params yet.
            val lp = layoutParams!!
            lp.height = MapLayoutSize.height()
            lp.width = (MapLayoutSize.height() * ratio).toInt()
            layoutParams = lp
        }
        MagaImageLoader.loadUrl(binding.coverImage, data.cover?.image?.url ?: "")
        binding.widgetContainer.removeAllViews()

        val covertRawResId = ImageUrlResourceMap.resourceIdForUrl(data.cover?.image?.url ?: "")
        // A positive id means the cover URL maps to a bundled resource, which is loaded with a
        // cross-fade in place of the network image.
        if (covertRawResId > 0) {
            Logger2.log("地图缓存", "---------> ${data.cover?.image?.url}   --> $covertRawResId")
            Glide.with(context)
                .load(covertRawResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.coverImage)
        } else {
            Glide.with(context)
                .load(data.cover?.image?.url ?: "")
                .placeholder(R.drawable.shape_placeholder)
                .error(2131232095)
                .into(binding.coverImage)
        }

        // Clearing these lists before rebuilding lets a pending bubble step detect a rebind,
        // because its role is then no longer found in bubbleRoleViews.
        smallNodeViews.clear()
        areaViews.clear()
        roleViewsByArea.clear()
        firstRoleViews.clear()
        otherRoleViews.clear()
        bubbleRoleViews.clear()

        // Reset so that no bubble chain continues until onExposed runs for the new data.
        inScreen = false

        // Factor from cover pixels to container pixels, e.g. 600 / 1080 ≈ 0.56; each child view
        // uses it to place and size itself.
        val scale = if (height > 0) MapLayoutSize.height() * 1.0f / height else 1f
        data.areaList?.forEachIndexed { i, area ->
            roleViewsByArea[area.areaId] = mutableMapOf()
            areaViews[area.areaId] = mutableListOf()

            area.areaId
            MapAreaView(context).also {
                it.bind(area, scale, binding.widgetContainer)
            }.clickWithTrigger {
                openArea(area)
            }.also {
                areaViews[area.areaId]?.add(it)
            }

            // 生成role
            area.bigList?.forEach { n ->
                val v = MapBigRoleView(context)
                roleViewsByArea[area.areaId]?.put(n.role?.aiId ?: 0, v.getRectView())
                areaViews[area.areaId]?.add(v.getRectView())
                // Index 0 is the first area, whose roles appear at once on the first reveal; roles
                // of all other areas appear 1000 ms later.
                if (i == 0) {
                    firstRoleViews.add(v)
                } else {
                    otherRoleViews.add(v)
                }
                if (n.hasDescAudioText()) {
                    bubbleRoleViews.add(v)
                }
                v.bindDataAndView(n, scale, binding.widgetContainer)
            }

            // 生成 小标签
            area.smallNode?.let { n ->
                MapSmallNodeView(context).also {
                    it.bind(n, scale, binding.widgetContainer)
                }.clickWithTrigger {
                    openArea(area)
                }.also {
                    smallNodeViews[area.areaId] = it
                    areaViews[area.areaId]?.add(it)
                }
            }
        }
        return false
    }


    /**
     * One handler for all bubble steps: each post is preceded by removeCallbacksAndMessages(null),
     * so at most one step is pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Time of the last exposure that sent tracking events; onExposed compares against it.
     */
    var lastExposeTime: Long = 0L

    /**
     * The guide flag is a lambda the adapter stores in mExtend; if it is missing or has another
     * type, it counts as not showing. While the guide shows, all roles are hidden. hasPlayAnima is
     * stored on the data, so the staggered reveal happens only once per data object.
     */
    private fun updateRoleBubbles() {
        val currentPage =
            (adapter.mExtend["KEY_SHOWING_PAGE_GUIDE"] as? (() -> Boolean))?.invoke() == true
        if (currentPage) {
            firstRoleViews.forEach { it.hide() }
            otherRoleViews.forEach { it.hide() }
        } else {
            if (data.hasPlayAnima) {
                firstRoleViews.forEach { it.show() }
                otherRoleViews.forEach { it.show() }
            } else {
                firstRoleViews.forEach { it.show() }
                binding.root.postDelayed({
                    otherRoleViews.forEach { it.show() }
                }, 1000)
            }
            data.hasPlayAnima = true
        }
    }

    /**
     * The first run for a data object waits 1000 ms before starting the first bubble role. Later
     * runs start it at once, unless one role is still playing; that role's completion callback
     * then continues the chain.
     */
    private fun startAvatarBubbleAnima() {
        val currentPage =
            (adapter.mExtend["KEY_SHOWING_PAGE_GUIDE"] as? (() -> Boolean))?.invoke() == true
        if (!currentPage && bubbleRoleViews.isNotEmpty()) {
            val nextPlayAvatar = Ref.ObjectRef<MapBigRoleView>()
            nextPlayAvatar.element = bubbleRoleViews.first()

            if (data.hasPlayBubbleAnima) {
                //  第一轮执行过了
                Logger2.log("复杂动画", "startAvatarBubbleAnima--------------->  复杂气泡动画----> 非首次执行")
                val currentPlayAvatar = bubbleRoleViews.find {
                    it.isBubblePlaying()
                }
                if (null == currentPlayAvatar) {
                    Logger2.log(
                        "复杂动画",
                        "startAvatarBubbleAnima--------------->  复杂气泡动画----> 非首次执行---> 没有找到正在执行的，可以执行"
                    )
                    nextPlayAvatar.element.startBubbleAnima {
                        startAvatarBubbleAnimaByNextTurn(it)
                    }
                } else {
                    Logger2.log(
                        "复杂动画",
                        "startAvatarBubbleAnima--------------->  复杂气泡动画----> 当前没有正在执行，开始执行"
                    )
                    // 当前有在执行，等待动画执行结束后再执行
                }
            } else {
                Logger2.log(
                    "复杂动画",
                    "startAvatarBubbleAnima--------------->  复杂气泡动画----> 首次执行，延时1000ms"
                )
                // 首次执行
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    {
                        nextPlayAvatar.element.startBubbleAnima {
                            startAvatarBubbleAnimaByNextTurn(it)
                        }
                    },
                    1000
                )
            }
            // Marks the data so that later exposures skip the 1000 ms delay.
            data.hasPlayBubbleAnima = true
        } else {
            Logger2.log(
                "复杂动画",
                "startAvatarBubbleAnima--------------->  正在展示引导或者 头像列表为空"
            )
        }
    }

    /**
     * Called when a role's bubble ends; it schedules the next role in the list. Example with three
     * roles: after index 0 the next is index 1, after roleCooldownMillis; after index 2 the chain
     * wraps to index 0, after turnCooldownMillis. A value of 0 or below becomes 2500 ms.
     */
    private fun startAvatarBubbleAnimaByNextTurn(currentAvatar: MapBigRoleView) {
        val currentPage =
            (adapter.mExtend["KEY_SHOWING_PAGE_GUIDE"] as? (() -> Boolean))?.invoke() == true
        if (!currentPage && bubbleRoleViews.isNotEmpty()) {
            // Ends the chain once the page is hidden; onExposed starts a new one.
            if (!inScreen) {
                Log.d(
                    "复杂动画",
                    "startAvatarBubbleAnimaByNextTurn--------------->  已经不再屏幕内，不做动画了"
                )
                return
            }
            // -1 means the list was rebuilt or is a new list since this role started, so the chain
            // ends here.
            val indexOf = bubbleRoleViews.indexOf(currentAvatar)
            val nextPlayAvatar: MapBigRoleView
            var interval: Int
            if (indexOf >= 0) {
                if (indexOf == bubbleRoleViews.size - 1) {
                    // 循环到最后一个
                    interval = data?.turnCooldownMillis ?: 5000
                    nextPlayAvatar = bubbleRoleViews[0]
                } else {
                    interval = data?.roleCooldownMillis ?: 2500
                    nextPlayAvatar = bubbleRoleViews[indexOf + 1]
                }
                if (interval <= 0) {
                    interval = 2500
                }
                Log.d(
                    "复杂动画",
                    "startAvatarBubbleAnimaByNextTurn--------------->  找到上一轮的动画，找到下一轮动画，开始播放延时：{$interval}"
                )
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed(
                    {
                        nextPlayAvatar.startBubbleAnima {
                            startAvatarBubbleAnimaByNextTurn(it)
                        }
                    },
                    interval.toLong()
                )
            } else {
                Log.d(
                    "复杂动画",
                    "startAvatarBubbleAnimaByNextTurn--------------->  没有找到上一轮的动画，说明已经换了holder，不处理"
                )
            }
        } else {
            Log.d(
                "复杂动画",
                "startAvatarBubbleAnimaByNextTurn--------------->  正在展示或者 头像列表为空"
            )
        }
    }

    /**
     * Always reports this card as full screen.
     */
    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * True between onExposed and onPageHidden or a rebind; the bubble chain checks it before each
     * next step.
     */
    private var inScreen = false

    /**
     * Order matters: inScreen is set before the chain starts so the chain can go on. The list is
     * shuffled before starting, so each exposure cycles the roles in a new order.
     */
    override fun onExposed(position: Int): Boolean {
        Logger2.log("首页卡片", "---------->  realpos : ${adapter.list.indexOf(data)}")

        updateRoleBubbles()
        inScreen = true
        Collections.shuffle(bubbleRoleViews)
        startAvatarBubbleAnima()

        // Example: exposures at 0 ms and 1500 ms send one batch only; a third exposure at 2500 ms
        // sends another batch.
        if (System.currentTimeMillis() - lastExposeTime > 2000) {
            bubbleRoleViews.forEach {
                // Only roles with role data are tracked, and only those in bubbleRoleViews.
                it.data?.role?.let { role ->
                    EventTracker.track(
                        "expose",
                        "map",
                        "role_cell",
                        params = mutableMapOf<String, Any?>().apply {
                            put("map_id", data.mapId)
                            put("character_id", role.aiId)
                            put("character_mid", role.mid)
                        }
                    )
                }
            }
            lastExposeTime = System.currentTimeMillis()
        }
        return true
    }

    /**
     * Only clears the flag: a step already posted may still start one bubble, but the next step
     * sees inScreen is false and stops.
     */
    override fun onPageHidden(position: Int): Boolean {
        inScreen = false
        return true
    }
}
