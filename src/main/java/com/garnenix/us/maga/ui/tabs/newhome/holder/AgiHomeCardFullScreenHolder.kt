/*
 * Binds an AI role member to a full-screen card and plays the role's line as a typewriter effect,
 * one character at a time. Binding sizes the root and the line's text box, then fills the name,
 * hot value, background image and tag text. The text starts empty unless that role's line has
 * played before. The shared `playedIds` set remembers each role whose line finished, failed or was
 * cancelled, so later bindings and `playLine` calls show the full text at once. Clicks on the card
 * or its button report an event and open the role's page or the role's jump link.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.content.res.Resources
import android.text.StaticLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.efs.sdk.base.core.util.Log
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporternew.RealtimeReporter
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.util.CommonUIUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.CardFullScreenBinding
import unnamed.CardInteraction
import unnamed.ImageTransform
import unnamed.PlayableCard
import unnamed.SpanHighlighter
import unnamed.StatusBarUtil

class AgiHomeCardFullScreenHolder(view: View) :
    FlowHolder<AiRoleMember>(view), PlayableCard, CardInteraction {
    private val binding: CardFullScreenBinding = CardFullScreenBinding.bind(view)

    companion object {
        // 已经播放过的卡片id列表
        val playedIds = HashSet<Long>()
    }

    override fun bindData(data: AiRoleMember) {

        val root = binding.root


        root.layoutParams.let { layoutParams ->
            layoutParams.width = CommonUIUtils.shortSide - 2
            root.layoutParams = layoutParams
        }
        updateData(data)
    }
    override fun matchesData(data: AiRoleMember): Boolean {
        // Refreshes the views from the given item on every check, then reports no match.
        updateData(data)
        return false
    }

    /**
     * The running typewriter coroutine; it is replaced or cancelled by `playLine`.
     */
    private var playJob: Job? = null

    /**
     * 设置动态高度
     */
    private fun updateDescLayout() {
        // Measures the full line with the desc view's own paint, so the box is sized for the final
        // text before any characters are shown.
        try {
            // Each 2dp is rounded to pixels before multiplying; at density 3 that is 2 + 216 + 120
            // = 338 px taken off, so a short side of 1080 gives 742.
            val cardMaxWidth =
                CommonUIUtils.shortSide - 2 - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2F, Resources.getSystem().displayMetrics
                ).toInt() * 18 * 2 - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2F, Resources.getSystem().displayMetrics
                ).toInt() * 10 * 2

            // The `!!` throws when the line is missing; the catch below then falls back to full
            // width and wrap-content height.
            val staticLayout = StaticLayout
                .Builder
                .obtain(
                    data.descAudio!!.content.toString(),
                    0,
                    data.descAudio!!.content!!.length,
                    binding.desc.paint,
                    cardMaxWidth
                )
                .setIncludePad(false)
                .build()

            Log.d("台词播放", "${data.name}----------------------> 行数${staticLayout.lineCount}  最宽：$cardMaxWidth  宽：${staticLayout.getLineWidth(0).toInt()}  高：${staticLayout.height}")

            // A single line shrinks the box to that line's width; two or more lines take the full
            // measured width.
            val width = if (staticLayout.lineCount == 1) {
                staticLayout.getLineWidth(0).toInt()
            } else {
                cardMaxWidth
            }
            // Average line height times four: for example, 6 lines measuring 300 px give 300 * 4 /
            // 6 = 200 px, and the rest of the text is cut off.
            val height = if (staticLayout.lineCount == 1) {
                staticLayout.height
            } else if (staticLayout.lineCount > 4) {
                // 超过4行时只保留4行的高度
                staticLayout.height * 4 / staticLayout.lineCount
            } else {
                staticLayout.height
            }
            Log.d("台词播放", "${data.name}----------------------> 行数${staticLayout.lineCount}  最宽：$cardMaxWidth  真实宽：${width}  高：${height}")

            binding.desc.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.width = width
                this.height = height
            }
        } catch (e: Throwable) {
            binding.desc.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.width = FrameLayout.LayoutParams.MATCH_PARENT
                this.height = FrameLayout.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun updateData(data: AiRoleMember) {
        binding.nameText.text = data.name

        // Reads the holder's `data` property, not this method's argument.
        updateDescLayout()

        // 如果已经播放过了，那就直接放文字
        if (playedIds.contains(data.aiId)) {
            binding.desc.text = data.descAudio?.content
        } else {
            // 先清空文字，再播放
            binding.desc.text = ""
        }

        binding.hotValue.visibility =
            if (data.hotValue.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.hotValueText.text = data.hotValue

        binding.aiFlagView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Places the flag below the status bar plus 64 dp; `context2` must be an
            // `AppCompatActivity`, or the cast throws.
            topMargin = StatusBarUtil.getStatusBarHeight(context2 as AppCompatActivity) + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                32F * 2, Resources.getSystem().displayMetrics
            ).toInt()
        }

        // 加载角色背景图
        Glide.with(context2)
            .load(data.roleBackgroundUrl ?: "")
            .transform(ImageTransform())
            .placeholder(R.drawable.avatar_placeholder)
            .error(R.drawable.avatar_placeholder)
            .into(binding.coverImage)

        updateTagView()

        // Every click on the card opens the detail page and reports a "role" click.
        binding.root.setThrottleClickListener {
            openDetail()
        }
    }

    private fun updateTagView() {
        // Only the highlighted tag text is used here; the other two tag views are always hidden.
        binding.horizontalTags.isVisible = false
        binding.smallTagText.isVisible = false
        binding.smallTagTextV2.apply {
            SpanHighlighter.setColorSpans(
                this,
                data.tagDescHighLight?.content,
                data.tagDescHighLight?.highLight,
                R.color.content_wait_second,
            )
            // `setColorSpans` receives possibly-null content and highlight, and the view is shown
            // only when highlight data exists.
            isVisible = data.tagDescHighLight != null
        }
    }

    /**
     * The role whose line this holder last started, so that when the holder is reused for another
     * role the old animation is cancelled.
     */
    private var lastPlayedId: Long? = null
    override fun playLine() {

        if (data.descAudio?.content?.isNotEmpty() == true) {

            Log.d("台词播放", "${data.name}----------------------> 应该播放： ${data.name}   ${data.descAudio?.content}")

            // Cancelling the old job runs its `finally`, which marks the old role as played.
            // Because `isActive` turns false at once, the new role's animation can start below.
            if (data.aiId != lastPlayedId) {
                lastPlayedId = data.aiId

                // 停掉上次的任务
                playJob?.cancel()
                Log.d("台词播放", "${data.name}----------------------> holder复用有冲突播放过")
            }
            // 如果这段台词已经播放过了
            if (playedIds.contains(data.aiId)) {
                // 直接放完
                binding.desc.text = data.descAudio!!.content
                Log.d("台词播放", "${data.name}----------------------> 播放过，直接放文字")
            } else if (playJob?.isActive == true) { // 如果有任务正在执行
                Log.d("台词播放", "${data.name}----------------------> 正在播放")
                return
            } else {
                Log.d("台词播放", "${data.name}----------------------> 开始播放")

                lastPlayedId = data.aiId
                playJob = playTheOneWord(data.aiId)
            }
        } else {
            // An empty or missing line clears the text, and nothing is marked as played.
            binding.desc.text = ""
        }
    }

    /**
     * The coroutine runs on the main dispatcher because it writes to the view. Each step reveals
     * one more character every 55 ms, so a 20-character line takes about 1.1 s.
     */
    private fun playTheOneWord(playedId: Long): Job = CoroutineScope(Dispatchers.Main).launch {

        try {

            for (index in 1..data.descAudio!!.content!!.length) {
                binding.desc.text = data.descAudio!!.content!!.substring(0, index)
                delay(55L)
            }
            Log.d("台词播放", "${data.name}----------------------> 播放完成")
        } catch (e: Throwable) {
            Log.d("台词播放", "${data.name}----------------------> 播放异常 :${e.message}")
        } finally {
            // The id is added whether the animation finished, failed or was cancelled, so the line
            // is never typed again for that role.
            playedIds.add(playedId)
            Log.d("台词播放", "${data.name}----------------------> 播放置位为true，可以定为播放过")
        }
    }

    /** The full-screen home page's profile button: opens the role's page. */
    fun openProfile(reportClick: Boolean) = openDetail(reportClick)

    /** The pager settled with this card in view: it plays its line again (at once if played). */
    fun reset() = playLine()

    private fun openDetail(reportClick: Boolean = true, swipe: Boolean = false) {
        // Callers that already sent their own event pass false so the click is not reported twice.
        if (reportClick) {
            RealtimeReporter.reportEvent(
                "click",
                "character_card",
                "page_discover",
                mapOf(
                    "character_id" to data.aiId,
                    "character_mid" to data.mid,
                    "click_type" to "role",
                )
            )
        }

        AiRoleMemberActivity.openWithAiRoleMember(
            context2,
            data,
            if (swipe) AiRoleMemberActivity.sourceDiscoverSwipe else AiRoleMemberActivity.sourceRoleCard
        )
    }

    /*------------------- 卡片通用交互处理 -------------------*/


    override fun interceptScroll(position: Int): Boolean {
        // The card never takes over pager scrolling.
        return false
    }

    /**
     * A button click is always reported as a "button" click, with its own `click_type`, before any
     * navigation.
     */
    override fun onButtonClick(isDoubleClick: Boolean) {
        RealtimeReporter.reportEvent(
            "click",
            "character_card",
            "page_discover",
            mapOf(
                "character_id" to data.aiId,
                "character_mid" to data.mid,
                "click_type" to "button",

                )
        )
        // With no jump link, the role page opens (a double click counts as a swipe source);
        // otherwise the link is opened as a scheme.
        if (data.discoverPageJumpLink.isEmpty()) {
            openDetail(reportClick = false, swipe = isDoubleClick)
        } else {
            CocoSchemeUtil.openScheme(data.discoverPageJumpLink)
        }
    }

    override fun interceptTouch(position: Int): Boolean {
        // Touches are never intercepted, so they pass through to the pager.
        return false
    }
}
