/*
 * Renders one chat search result row. matchesData fills in the sender's avatar, name, time,
 * optional experience text and message body, and onBindData attaches the tap handlers before
 * calling it. The body first goes through buildHighlightedText, which colors the message's
 * parenthesized parts and every occurrence of the search term. It then goes through
 * truncateToMaxLines, which cuts long messages to an 11-line window around the match. Tapping
 * opens ChatRecordActivity with the peer member and session type read from the adapter's mExtend
 * map, plus this message's session and message ids.
 */
package com.garnenix.us.maga.ui.message.chat.history.search.holder

import android.content.Intent
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatSearchData
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import kotlin.math.min
import unnamed.ChatSearchBinding
import unnamed.Logger2
import unnamed.SpanHighlighter
import unnamed.UIUtils

class ChatSearchMsgHolder(view: View) : BaseMagaViewHolder<ChatSearchData>(view) {
    /**
     * Bound from the item view on first access and reused by every later bind of this holder.
     */
    val binding: ChatSearchBinding by lazy {
        ChatSearchBinding.bind(view)
    }

    // 搜索关键词所在行偏移
    fun SpannableStringBuilder.truncateToMaxLines(searchKey: String, maxLines: Int = 11): SpannableStringBuilder? {
        // 计算跳跃行数
        try {
            // Available text width in pixels is the screen width minus 78dp, which equals the 16dp
            // left and right padding, 38dp avatar and 8dp text margin set in matchesData. The dp
            // conversion uses system display metrics, as the rest of this class does.
            val screenWidth = UIUtils.getScreenWidthPx() - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                78f,
                Resources.getSystem().displayMetrics
            ).toInt()

            Logger2.log("计算关键词", "text计算宽度：$screenWidth")
            // 布局计算器
            val staticLayout =
                StaticLayout.Builder.obtain(this, 0, this.length, binding.content.paint, screenWidth)
                    .build()

            // Number of lines kept on each side of the keyword line, which is 5 when maxLines is
            // 11 (integer division).
            val spaceLines = maxLines / 2

            Logger2.log("计算关键词", "行数判断：${staticLayout.lineCount}")

            // Returning null tells the caller to show the full styled text unchanged.
            if (staticLayout.lineCount <= maxLines) {
                // 行数没有超过不处理
                return null
            }

            // 获取关键词的位置
            val keyIndex = this.indexOf(searchKey)
            if (keyIndex == -1) {
                // 没包含关键词不处理
                return null
            }

            // 关键词在哪一行
            val keyLine = staticLayout.getLineForOffset(keyIndex)
            Logger2.log("计算关键词", "关键词出现行数判断：$keyLine")

            if (keyLine < spaceLines) {
                // 关键词出现在较前面，不做处理
                return null
            }

            // 关键词所在行的下s行
            val lastIndex = min((keyLine + spaceLines), (staticLayout.lineCount - 1))
            // 计算index
            val startLine = lastIndex - maxLines + 1
            // 前面补充...
            return (this.subSequence(staticLayout.getLineStart(startLine), staticLayout.getLineEnd(lastIndex))
                    as SpannableStringBuilder)
                .insert(0, "...")
        } catch (ex: Throwable) {
            // Any failure in layout or slicing is only logged, and the null result makes the
            // caller fall back to the untruncated text.
            Logger2.log("计算关键词", "关键词计算异常：${ex.message}")
        }
        return null
    }

    /**
     * Returns a copy of originalText with foreground-color spans: first the keywords in
     * keywordColorId, then every occurrence of highlightKeyword in keyWordColorId2. Both passes
     * search originalText, whose offsets match the builder's because nothing is inserted.
     */
    fun buildHighlightedText(
        originalText: CharSequence?,
        keywords: List<String>?,
        @ColorRes keywordColorId: Int,
        highlightKeyword: String,
        @ColorRes keyWordColorId2: Int
    ): SpannableStringBuilder {
        if (TextUtils.isEmpty(originalText)) {
            return SpannableStringBuilder("")
        }
        val spannableStringBuilder = SpannableStringBuilder(originalText)
        keywords?.let {
            // Keywords are matched in list order, each searched from just past the previous match,
            // so repeated entries color successive occurrences. For "(a) x (a)" with ["(a)",
            // "(a)"], the spans cover 0..3 and then 6..9. A keyword that is not found is skipped
            // and does not move startIndex.
            var startIndex = 0
            for (keyword in keywords) {
                if (keyword?.isNotEmpty() == true) {
                    val index = originalText?.indexOf(keyword, startIndex)
                    if (index != null) {
                        if (index < 0) {
                            continue
                        }
                    }
                    if (index != null) {
                        startIndex = index + keyword.length
                    }
                    spannableStringBuilder.setSpan(
                        ForegroundColorSpan(holderContext.resources.getColor(keywordColorId)),
                        index!!,
                        startIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        if (highlightKeyword.isNotEmpty()) {
            // Every non-overlapping occurrence is colored, since each search resumes at the end of
            // the previous match. originalText is non-empty here, so the index is never null.
            var start2 = originalText?.indexOf(highlightKeyword, 0)

            while (start2!! >= 0) {
                val end2 = start2 + highlightKeyword.length
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(holderContext.resources.getColor(keyWordColorId2)),
                    start2,
                    end2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                start2 = originalText?.indexOf(highlightKeyword, end2)
            }
        }

        return spannableStringBuilder
    }

    override fun onBindData(data: ChatSearchData) {

        // 设置点击事件
        listOf(
            binding.container,
            binding.content,
            binding.avatar
        ).forEach {
            // The same handler goes on the container, the content text and the avatar, and it
            // reads the ids from the data of this bind.
            it.setThrottleClickListener {
                val other = holderAdapter.mExtend[ChatMessageActivity.chatStyle] as? Member
                // Session type defaults to 1 when the adapter holds no Int under that key.
                val sessionType = holderAdapter.mExtend[ChatMessageActivity.chatLabel] as? Int ?: 1

                with(holderContext) {
                    val intent = Intent(this, ChatRecordActivity::class.java).apply {
                        // All five extras are added only when a Member is present; without one the
                        // activity is started with none of them.
                        other?.let {
                            putExtra("__intent_data", it)
                            putExtra("__intent_session", data.sessionId)
                            putExtra("__intent_session_type", sessionType)
                            putExtra("__chat_history_type", ChatRecordActivity.historyType())
                            putExtra("__some_id", data.msgId)
                        }
                    }

                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added when no Activity can be found
                    // from holderContext.
                    if (MagaUsage.findActivity(this) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(intent, null)
                }
            }
        }

        matchesData(data)
    }

    /**
     * Applies fixed dp sizes to the row, then fills every field from data, and always returns
     * false.
     */
    override fun matchesData(data: ChatSearchData): Boolean {
        // 公共样式处理
        binding.container.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt(),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        // 头像大小调整
        binding.avatar.let { avatar ->
            val params = avatar.layoutParams as ViewGroup.LayoutParams
            params.width = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                38f,
                Resources.getSystem().displayMetrics
            ).toInt()
            params.height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                38f,
                Resources.getSystem().displayMetrics
            ).toInt()

            avatar.layoutParams = params
        }

        binding.textWrap.let { textWrap ->
            val params = textWrap.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()

            textWrap.layoutParams = params
        }

        binding.avatar.updateMemberAvatar(
            data.fromUser,
            tintInNightMode = false
        )

        binding.name.text = data.fromUser?.name
        binding.time.text = data.timestamp
        // The experience row is hidden when there is no experience content, but its text is still
        // set from data.experience.
        binding.exp.visibility = if (data.hasExperienceContent()) View.VISIBLE else View.GONE
        binding.exp.text = data.experience?.content

        // 消息为自己时计算需要单独着色的内容
        if (UiConfig.isCurrentMember(data.fromUser?.id) && data.osList == null) {
            // Computed once per message and cached on data.osList, so later binds of the same item
            // reuse it. Only messages sent by the current member get these extra colored parts.
            data.osList = SpanHighlighter.findParenthesizedParts(data.content)
        }

        // Truncation runs on the already-colored builder, so the kept window keeps its spans.
        binding.content.setText(
            buildHighlightedText(
                originalText = data.content,
                keywords = data.osList,
                keywordColorId = R.color.os_white,
                highlightKeyword = data.highlightSearch ?: "",
                keyWordColorId2 = R.color.search_red
            ).run {
                // A null result (short text, no match, match near the top, or an error) keeps the
                // full highlighted text.
                val truncate = truncateToMaxLines(data.highlightSearch ?: "")
                truncate ?: this
            }
        )

        binding.content.requestLayout()

        return false
    }
}
