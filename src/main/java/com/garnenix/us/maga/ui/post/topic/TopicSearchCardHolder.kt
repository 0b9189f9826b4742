/*
 * Binds a topic search result: a post count line or a create-topic label, a title hard-wrapped
 * with newlines from its measured width, and a trailing icon, which is either a fixed cache icon
 * or a badge image fetched by Glide. The badge arrives asynchronously, so the id of the bound
 * topic is kept in a field and compared when the image is ready; a result for a topic this view no
 * longer shows is dropped.
 */
package com.garnenix.us.maga.ui.post.topic

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.getString2
import unnamed.CenteredImageSpan
import unnamed.CountFormatter
import unnamed.TopicSearchCardBinding

class TopicSearchCardHolder(view: View): FlowHolder<Topic>(view) {
    private val binding = TopicSearchCardBinding.bind(view)
    /**
     * Id of the topic last bound; each badge callback compares its own request id against it.
     */
    private var topicId = 0L
    /**
     * Set afresh in bindData from the measured title width before it is read.
     */
    private var charsPerLine = 22

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Topic) {
        topicId = data.topicId
        // A create-topic entry shows the pink create label in place of a count.
        if (data.isCreateTopic) {
            binding.tvPostCount.text = getString2(R.string.str_create_topic)
            binding.tvPostCount.setTextColor(getColorRes(R.color.pink_AC4B8F))
        } else {
            binding.tvPostCount.setTextColor(getColorRes(R.color.gray_989B9C))
            (data.postCount ?: "").let {
                // A null or empty count reads "0 Post", "1" reads "1 Post" and "5" reads "5
                // Posts"; a non-numeric string makes toLong throw.
                val isZeroCount = it.isEmpty()
                val postCount = if (isZeroCount) 0L else it.toLong()
                val postUnit = if (isZeroCount) "Post" else if (it.toLong() > 1) "Posts" else "Post"
                binding.tvPostCount.text = "${CountFormatter.format(postCount)} $postUnit"
            }
        }
        var topicTitle = data.title

        // Title width is measured at 14sp and compared with a 220dp limit, both with system
        // display metrics.
        val paint = Paint()
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, Resources.getSystem().displayMetrics)
        val topicTitleParLen = paint.measureText(topicTitle)
        val maxTitleLen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220f, Resources.getSystem().displayMetrics).toInt()
        if (topicTitleParLen > maxTitleLen && topicTitleParLen > 0 && maxTitleLen > 0) {
            // Example: width 550px, limit 220px, 50 characters gives 2 full rows, ratio 2.5,
            // estimatedNum 10 and charsPerLine (50-10)/2-1 = 19, so 2 newlines are inserted.
            val averageNumInRow = topicTitleParLen.toInt() / maxTitleLen
            if (averageNumInRow > 0) {
                val columnHeightRowCount = (topicTitleParLen / maxTitleLen.toFloat())
                val estimatedNum = ((topicTitle.length * (columnHeightRowCount - averageNumInRow)) / columnHeightRowCount).toInt()
                charsPerLine = (topicTitle.length - estimatedNum) / averageNumInRow - 1
                if (topicTitle.length > charsPerLine && charsPerLine > 0) {
                    val sb = StringBuffer(topicTitle)
                    val totalRow = (sb.length / charsPerLine)
                    if (totalRow > 0) {
                        // Each inserted newline shifts later text by one, so with 19 per line the
                        // breaks land after 19 and then 18 original characters.
                        for (row in 1..totalRow) {
                            // 插入换行符
                            sb.insert(row * charsPerLine, "\n")
                        }
                        topicTitle = sb.toString()
                    }
                }
            }
        }

        // A cached topic gets two trailing spaces, the last replaced by a 15dp cache icon; the
        // early return skips the visibility reset and the badge load.
        if (data.isFromCache) {
            // create image span
            val outStringText = SpannableString("$topicTitle  ")
            val drawable = getDrawableRes(R.drawable.ic_topic_cache)
            drawable.setBounds(
                0,
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics).toInt()
            )
            val outImage = CenteredImageSpan(drawable)
            outStringText.setSpan(outImage, outStringText.length - 1, outStringText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvTitle.text = outStringText
            return
        }
        binding.tvPostCount.isVisible = true

        // The title is shown at once with its trailing spaces, and the badge span is added to the
        // last space only when the image is ready.
        if (!data.badgeList.isNullOrEmpty() && !TextUtils.isEmpty(data.badgeList!![0].url)) {
            val outStringText = SpannableString("$topicTitle  ")
            binding.tvTitle.text = outStringText
            val target = object : CustomTarget<Drawable>() {
                // Topic id captured when the request is made, for the stale-result check.
                var requestId = 0L

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // skip results of a request made for a previously bound topic
                    if (topicId != requestId) return
                    val tagStart = outStringText.length - 1
                    val tagEnd = outStringText.length
                    if (tagStart == -1 || tagEnd == -1) return

                    val imageHeight = resource.intrinsicHeight
                    val imageWidth = resource.intrinsicWidth

                    val outImageSpanHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, Resources.getSystem().displayMetrics).toInt()

                    var outImageSpanWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, Resources.getSystem().displayMetrics).toInt()
                    // Width keeps the image's aspect ratio at 14dp height, e.g. a 60x20 image with
                    // 14dp = 42px gets 126px; unknown sizes fall back to 35dp.
                    if (imageHeight > 0 && imageWidth > 0) {
                        outImageSpanWidth = imageWidth * outImageSpanHeight / imageHeight
                    }

                    resource.setBounds(0, 0, outImageSpanWidth, outImageSpanHeight)

                    val outImage = CenteredImageSpan(resource)

                    outStringText.setSpan(outImage, tagStart, tagEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.tvTitle.text = outStringText
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            }.apply {
                requestId = data.topicId
            }
            Glide.with(context).asDrawable().load(data.badgeList!![0].url).into(target)
            return
        }
        binding.tvTitle.text = topicTitle
    }

    override fun matchesData(data: Topic): Boolean {
        return false
    }
}
