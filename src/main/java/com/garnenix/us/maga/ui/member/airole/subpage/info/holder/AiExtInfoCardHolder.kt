/*
 * Binds an AiRoleExtInfo entry to a card and reports how much of its text is on screen.
 * matchesData leaves one of three displays visible: rows built by renderContentList, a placeholder
 * container, or the plain text view. For introduction entries, onExposure measures contentLayout's
 * visible share in a coroutine and sends an expose event. Both the more button and the event read
 * an AiRoleMemberModel that the adapter keeps in mExtend under KEY_VIEW_MODEL.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info.holder

import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.model.AiRoleMemberModel
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AiExtInfoCardBinding
import unnamed.ContentItemView
import unnamed.EventTracker
import unnamed.ExposureAware
import unnamed.ImageLoader
import unnamed.NightModeManager
import unnamed.getDefaultHeight

class AiExtInfoCardHolder(view: View): FlowHolder<AiRoleExtInfo>(view),ExposureAware {
    private val binding = AiExtInfoCardBinding.bind(view)

    /**
     * Maps a visible percent to the System.currentTimeMillis() of its last report, so the same
     * percent is not reported twice within 1000 ms.
     */
    private val exposeTimes = mutableMapOf<Int,Long>()

    /**
     * Clears and rebuilds all rows on each call, so a recycled holder keeps no rows from an
     * earlier entry; it reads the holder's data property, not a parameter.
     */
    private fun renderContentList() {
        binding.contentList.removeAllViews()

        data.contentList?.forEachIndexed { index, content ->
            val itemView = ContentItemView(binding.root.context).apply {
                setContent(content)
            }
            val params = MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Only rows after the first get a 6dp gap above them; three rows give gaps before
                // rows 2 and 3.
                if (index > 0) topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics
                ).toInt()
            }
            binding.contentList.addView(itemView, params)
        }
    }

    override fun bindData(data: AiRoleExtInfo) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleExtInfo): Boolean {

        // Both text views get the same text, so whichever one is shown below has it.
        binding.content.text = data.content
        binding.contentFake.text = data.content
        // In night mode the night icon is used if present, otherwise the day icon.
        if (NightModeManager.isNightMode()){
            ImageLoader.instance.loadUrl(
                binding.leftIcon,data.iconLeftNight ?:data.iconLeft ?: ""
            )
        }else{
            ImageLoader.instance.loadUrl(
                binding.leftIcon,data.iconLeft ?: ""
            )
        }

        // With no rows, isFakeContent picks the placeholder container or the plain text; with
        // rows, only the list shows.
        if (data.contentList.isNullOrEmpty()){
            binding.contentList.isVisible = false
            if (data.isFakeContent){
                binding.content.isVisible = false
                binding.contentFakeContainer.isVisible = true
            }else{
                binding.content.isVisible = true
                binding.contentFakeContainer.isVisible = false
            }

        }else{
            binding.content.isVisible = false
            binding.contentFakeContainer.isVisible = false
            binding.contentList.isVisible = true
            renderContentList()
        }

        binding.more.isVisible = data.showMore()
        binding.more.setThrottleClickListener {
            // The click is ignored when the adapter holds no AiRoleMemberModel under this key.
            val viewModel = adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel ?: return@setThrottleClickListener
            viewModel.selectedIndex.value = data.skipType
        }

        // 判断是否为最后一个item
        val isLast = (adapter.list.isNotEmpty() && adapter.list.last() === data)

        // 更新bottomMargin
        binding.root.updateLayoutParams<MarginLayoutParams> {
            // The last entry in the adapter list, compared by identity, gets 100dp of bottom space
            // and all others 12dp; the margin is set on every bind, so a recycled view does not
            // keep 100dp.
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (isLast) 100f else 12f,
                Resources.getSystem().displayMetrics
            ).toInt()
        }

        return false
    }

    override fun isExposureIgnored() =super.isExposureIgnored()

    override fun isPositionIgnored(position: Int) = super.isPositionIgnored(position)

    override fun onExposure(position:Int,isExposure:Boolean) {

        // Other entry types produce no log line and no event.
        if (data.isReportTypeIntroduction){
            Log.d("角色信息曝光","-------> ${data.archiveType}  ------>  ${position} ---------> ${binding.content.lineCount}")
            MainScope().launch {
                // A lineCount of 0 means the text is not laid out yet, so the coroutine waits 500
                // ms once; if it is still 0, nothing is reported.
                if (binding.content.lineCount <=0)delay(500)
                // The hard cast requires an AiRoleMemberActivity context; a non-positive
                // contentHeight falls back to getDefaultHeight().
                var height = (context as AiRoleMemberActivity).contentHeight
                if (height <=0){
                    height = getDefaultHeight()
                }
                if (binding.content.lineCount >0){
                    val viewHeight = binding.contentLayout.height
                    // Views under 10px are skipped, which also keeps the percent division below
                    // from dividing by zero.
                    if (viewHeight < 10) {
                        return@launch
                    }
                    val location = IntArray(2)
                    binding.contentLayout.getLocationOnScreen(location)
                    // 底部 82dp 区域的顶部位置
                    val testTop = height - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 82f, Resources.getSystem().displayMetrics
                    ).toInt()
                    // 内容区域底部在屏幕上的位置
                    val y = location[1] + binding.contentLayout.height
                    // Example: with height 2000px and 82dp = 246px, testTop is 1754; a layout
                    // bottom at 1854 gives topIn 100, so topOut = min(100, 246) = 100.
                    val topIn = y - testTop
                    // 被底部 82dp 区域遮住的高度
                    var topOut = 0
                    if (topIn > 0) {
                        topOut = Math.min(topIn, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 82f, Resources.getSystem().displayMetrics
                        ).toInt())
                    }
                    // 可见高度减去被遮住的部分
                    val rect = Rect()
                    binding.contentLayout.getLocalVisibleRect(rect)
                    // Example: a visible rect of 400px, topOut 100 and viewHeight 500 give
                    // visibleAdH 300 and visibleWith 60.
                    val visibleAdH = rect.height() - topOut
                    var visibleWith = (visibleAdH * 100f / viewHeight).toInt()
                    if (visibleAdH > 0) {
                        // A percent not reported before has no entry, so lastTime counts as 0 and
                        // the check passes.
                        val lastTime = exposeTimes[visibleWith]
                        val interval = System.currentTimeMillis() - (lastTime ?: 0L)
                        if (interval < 1000) {
                            return@launch
                        }
                        Log.d("角色信息曝光","-------> ${data.archiveType}  ------>  ${visibleWith} ---------> ${binding.content.lineCount}------真曝光")
                        exposeTimes[visibleWith] = System.currentTimeMillis()
                        val vm = adapter.mExtend["KEY_VIEW_MODEL"] as? AiRoleMemberModel
                        // The event is sent only when the model's roleMember is not null.
                        vm?.roleMember?.let {
                            EventTracker.trackEvent(
                                "expose",
                                "character",
                                "role_introduction",
                                params = mutableMapOf<String, Any?>().apply {
                                    put("character_id", it.aiId)
                                    put("character_mid", it.mid)
                                    put("cell_visible_percent", visibleWith)
                                    put("text_line_count", binding.content.lineCount)
                                }
                            )
                        }
                    }else{
                        Log.d("角色信息曝光","-------> ${data.archiveType}  ------>  ${visibleWith} ---------> ${binding.content.lineCount}------没出线啊")
                    }

                }
            }
        }
    }

    override fun getExposureView() = super.getExposureView()

    override fun isPositionTrackable(position: Int) =super.isPositionTrackable(position)

    override fun onPositionReset(position: Int) {
        super.onPositionReset(position)
    }
}
