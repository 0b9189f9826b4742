/*
 * Shows one AI role as a full-screen card whose background video plays while the card is active,
 * with its name, hot value, tags and a spoken-line description. The paging host drives playback
 * through the CardVideoCallback and CardVideoPlayer overrides. onResumePlay starts the video with
 * playerListener, which hides the cover on the first frame. onPausePlay, errors and the end of
 * playback bring the cover back. The companion set records which roles have already had their
 * description revealed by refreshDescription, so rebinding those roles shows the text right away.
 * Clicks are reported and then lead to the role detail page or to the card's own jump link.
 */
package com.garnenix.us.maga.ui.tabs.newhome.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.text.StaticLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.efs.sdk.base.core.util.Log
import com.google.android.exoplayer2.ExoPlaybackException
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.analytic.reporternew.RealtimeReporter
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.tabs.newhome.widget.video.FullCardVideoPlayer
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.AgiHomeCardFullScreenVideoBinding
import unnamed.CardVideoCallback
import unnamed.CardVideoPlayer
import unnamed.EventTracker
import unnamed.Logger
import unnamed.MagaImageLoader
import unnamed.SpanHighlighter
import unnamed.StatusBarUtil
import unnamed.UIUtils

@SuppressLint("SetTextI18n")
class AgiHomeCardFullScreenVideoHolder(view: View) : FlowHolder<AiRoleMember>(view), CardVideoCallback, CardVideoPlayer {

    companion object {
        /**
         * Held in the companion object, so it is shared by every holder in the process and is
         * never cleared. It only grows through refreshDescription.
         */
        private val shownAiIds = HashSet<Long>()
    }

    val binding = AgiHomeCardFullScreenVideoBinding.bind(view)

    // Sizes the description box to its measured text, capped at four lines
    fun adjustDescLayout() {
        try {
            // The width is the screen width minus 2 px, minus 36 and 20 times the 2 dp pixel
            // value. For example, at density 3, 2 dp is 6 px, so a 1080 px screen gives 1080 - 2 -
            // 216 - 120 = 742.
            val maxWidth  = UIUtils.getScreenWidth() - 2 - Resources.getSystem().displayMetrics.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, this)
            }.toInt() * 36 - Resources.getSystem().displayMetrics.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, this)
            }.toInt() * 20

            // If descAudio or its content is null, the !! throws here and the catch block applies
            // the fallback sizes.
            val  descTextLineLack = StaticLayout.Builder.obtain(data.descAudio!!.content.toString(), 0, data.descAudio!!.content!!.length, binding.desc.paint, maxWidth)
                .setIncludePad(false)
                .build()
            Log.d("台词播放", "${data.name}----------------------> 行数${descTextLineLack.lineCount}  最宽：${maxWidth}  宽：${descTextLineLack.getLineWidth(0).toInt()}  高：${descTextLineLack.height}")
            val finalWidth:Int
            val finalHeight:Int
            if (descTextLineLack.lineCount == 1) {
                finalWidth = descTextLineLack.getLineWidth(0).toInt()
                finalHeight = descTextLineLack.height
            } else {
                finalWidth = maxWidth
                // Past four lines, the height is scaled down to four lines' share. For example, 6
                // lines with a height of 300 px give 300 * 4 / 6 = 200.
                finalHeight = if (descTextLineLack.lineCount > 4) {
                    descTextLineLack.height * 4 / descTextLineLack.lineCount
                } else {
                    descTextLineLack.height
                }
            }
            Log.d("台词播放", "${data.name}----------------------> 行数${descTextLineLack.lineCount}  最宽：${maxWidth}  真实宽：${finalWidth}  高：${finalHeight}")

            val layoutParams = binding.desc.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = finalWidth
            layoutParams.height = finalHeight
            binding.desc.layoutParams = layoutParams
        }catch (e:Throwable) {
            val layoutParams = binding.desc.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.desc.layoutParams = layoutParams
        }
    }

    fun openRoleDetail(isReportClick : Boolean = true, isSwipe: Boolean = false) {
        if(isReportClick) {
            RealtimeReporter.reportEvent("click", "character_card", "page_discover", mapOf(
                "character_id" to data.aiId,
                "character_mid" to data.mid,
                "click_type" to "role"
            ))
        }
        // The source constant tells the detail page whether it was opened by a swipe or by a tap
        // on the card.
        AiRoleMemberActivity.openWithAiRoleMember(context, data, if (isSwipe) { AiRoleMemberActivity.sourceDiscoverSwipe } else { AiRoleMemberActivity.sourceRoleCard })
    }

    fun updateSmallTag() {

        // Both older tag views are always hidden; only the V2 highlighted text is ever shown.
        binding.horizontalTags.visibility = View.GONE
        binding.smallTagText.visibility = View.GONE

        SpanHighlighter.setColorSpans(binding.smallTagTextV2, data.tagDescHighLight?.content, data.tagDescHighLight?.highLight, R.color.common_blue_300)
        binding.smallTagTextV2.visibility = if (data.tagDescHighLight != null) View.VISIBLE else View.GONE
    }

    override fun bindData(data: AiRoleMember) {
        binding.root.updateLayoutParams {
            // The card root is sized to the device's short side minus 2 px, and then the content
            // is bound.
            width = CommonUIUtils.getShortSide() - 2
        }
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMember): Boolean {
        binding.name.text = data.name
        adjustDescLayout()

        // The value is true when the role has already been revealed. In that case the description
        // is filled in immediately; otherwise it stays blank until refreshDescription runs.
        val firstDescShow = shownAiIds.contains(data.aiId)
        if (firstDescShow) {
            binding.desc.text = data.descAudio?.content
        } else {
            binding.desc.text = ""
        }
        binding.hotValue.visibility = if (data.hotValue.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.hotValueText.text = data.hotValue
        binding.aiFlagView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Keeps the flag below the status bar plus a 64 dp gap.
            topMargin = StatusBarUtil.getStatusBarHeight(context as AppCompatActivity) + Resources.getSystem().displayMetrics.run {
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64f, this)
            }.toInt()
        }
        MagaImageLoader.loadUrl(binding.coverImage, data.roleBackgroundUrl ?: "")

        updateSmallTag()
        binding.root.setThrottleClickListener { openRoleDetail(isSwipe = false) }
        if (binding.coverImage.visibility == View.VISIBLE) {
            return false
        }
        return false
    }

    override fun isPlayable(): Boolean {
        return true
    }

    override fun onResumePlay(position: Int): Boolean {
        // When the activity is finishing, no player is started, but the call still reports that it
        // was handled.
        if ((context as? Activity)?.isFinishing == true) {
            return true
        }
        Logger.log("首页视频播放", "call onResumePlay ${data.name}")
        // With no video source, nothing plays and the cover stays as it is.
        data.aiVideoWrap?.videoSource?.let {
            binding.videoPlayer.startPlay(it, playerListener)
        }
        return true
    }

    override fun refreshDescription() {
        data.descAudio?.content?.let {
            binding.desc.text = it
            // Marks the role as shown, so later binds of the same aiId display the text without
            // waiting.
            shownAiIds.add(data.aiId)
        }
    }

    override fun onPausePlay(position: Int): Boolean {
        Logger.log("首页视频播放","call onPausePlay ${data.name}")
        binding.coverImage.visibility = View.VISIBLE
        // Releases the player on every pause; the next onResumePlay starts it again from its
        // source.
        binding.videoPlayer.release()
        return true
    }

    override fun onPreLoad(position: Int) {
        Logger.log("首页视频播放","call onPreLoad ${data.name}")
    }
    override fun onSelected(position: Int, selected: Boolean) {

    }

    /**
     * This is created when the holder is constructed and passed to each startPlay call. It toggles
     * the cover and reports play and failure events.
     */
    private val playerListener : FullCardVideoPlayer.PlaybackCallback = object : FullCardVideoPlayer.PlaybackCallback {
        override fun onFirstFrame() {
            binding.coverImage.visibility = View.INVISIBLE
            EventTracker.track(
                "play",
                "character_card",
                "page_discover",
                mutableMapOf<String, Any?>(
                    "character_id" to data.aiId,
                    "character_mid" to data.mid
                )
            )
        }

        override fun onError(error: ExoPlaybackException?) {
            binding.coverImage.visibility = View.VISIBLE

            EventTracker.track(
                "failed_video_play",
                "character_card",
                "page_discover",
                mutableMapOf<String, Any?>(
                    "character_id" to data.aiId,
                    "character_mid" to data.mid,
                    "err_code" to (error?.type?:-1),
                    "err_msg" to (error?.message?:error?.cause?.message?: ""),
                    "err_cause_msg" to (error?.cause?.message?: "")
                )
            )
        }

        override fun onPlayEnd() {
            binding.coverImage.visibility = View.VISIBLE
        }

    }

    override fun getCoverView(): View {
        return binding.coverImage
    }

    override fun onButtonClick(isSwipe: Boolean) {

        RealtimeReporter.reportEvent("click", "character_card", "page_discover", mapOf(
            "character_id" to data.aiId,
            "character_mid" to data.mid,
            "click_type" to "button"
        ))

        // This click event is already reported above, so openRoleDetail is told not to report it a
        // second time.
        if(data.discoverPageJumpLink.isEmpty()) {
            openRoleDetail(isSwipe = isSwipe, isReportClick = false)
        } else {
            CocoSchemeUtil.openScheme(data.discoverPageJumpLink)
        }
    }
}
