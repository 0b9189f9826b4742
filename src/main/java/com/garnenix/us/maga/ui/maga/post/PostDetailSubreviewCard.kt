/*
 * Renders one reply beneath a parent review on the post detail page, as a FrameLayout that
 * inflates its own binding. The constructor copies the reply's nickname, member id, text and
 * images into fields through loadFields. It then builds the text and the image strip from those
 * fields, so loadFields must run before bindContent and buildDisplayText. The text is the nickname
 * in the primary colour, clickable to open that member's page, followed directly by the reply
 * body. Other taps on the text go to SubreviewExpandListener, which opens comment detail for
 * dataParent.
 */
package com.garnenix.us.maga.ui.maga.post

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.garnenix.us.maga.ActivityStack
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.media.image.ReviewImageAdapter
import com.garnenix.us.maga.ui.member.MemberActivity
import unnamed.SubreviewBinding
import unnamed.linkSpan

/**
 * dataParent is the review this reply hangs under, and it is what comment detail opens on. data is
 * the reply itself, which the review field also points at. tid is only forwarded to comment
 * detail.
 */
class PostDetailSubreviewCard(
    context: Context,
    val dataParent: Review,
    val data: Review,
    val tid: Long,
    val hasDelete: Boolean
) : FrameLayout(context) {

    /**
     * Holds the nickname plus ": ", so its length is exactly the range of the coloured, clickable
     * prefix.
     */
    private lateinit var name: String

    private var userId: Long? = null

    private lateinit var content: String

    private var images: List<Image>? = null

    private val review: Review = data

    val magaPostImageAdapter = MagaPostImageAdapter()

    private lateinit var binding: SubreviewBinding

    init {
        binding = SubreviewBinding.inflate(LayoutInflater.from(context), this, true)

        // name and content are lateinit, so reading them before this call would throw.
        loadFields()
        // When the review has no memberId, the text is not bound at all.
        userId?.also {
            bindContent(name, content, it)
        }
        bindImages()
    }

    private fun buildDisplayText(): SpannableStringBuilder {
        var builder = SpannableStringBuilder()
        var displayUserName = name
        builder.append(displayUserName)
        // Colours only the prefix. With nickname "Ann" the name is "Ann: " and the range is 0 to
        // 5, which includes the colon and space.
        builder.setSpan(
            ForegroundColorSpan(getColorRes(R.color.colorPrimary)),
            0,
            displayUserName.length, Spanned.SPAN_COMPOSING
        )
        builder.linkSpan(
            0,
            displayUserName.length,
            {
                // The click does nothing when userId is null.
                userId?.also { id ->
                    val ctx = context
                    val intent = Intent(ctx, MemberActivity::class.java)
                    intent.putExtra("__intent_data", Member(id))
                    // 不在 Activity 中时需新建任务栈
                    if (ActivityStack.findActivity(ctx) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    ctx.startActivity(intent, null)
                }
            },
            getColorRes(R.color.colorPrimary)
        )
        // The body is appended after the prefix range, so it gets neither the colour nor the
        // click.
        builder.append(content)
        return builder
    }

    fun bindImages() {
        // 检查图片
        val firstImage = review.getFirstImage()
        // A reply with no first image hides the whole image area rather than showing an empty
        // list.
        if (firstImage == null) {
            // 没有图片
            binding.imageLayout.isVisible = false
        } else {
            binding.imageLayout.isVisible = true
            val adapter =
                ReviewImageAdapter()
            // 评论区图片不能被点
            adapter.isEnabled = false
            binding.imageRecyclerView.adapter = adapter
            // 构造帖子图片 DATA
            val images = data.images
            // Each image is attached to the reply before the list is handed to the recycler view.
            // A null list attaches nothing.
            images?.forEach { image ->
                ReviewImageAdapter.attachReview(data, image)
            }
            binding.imageRecyclerView.setImages(images, true)
        }
    }

    fun loadFields() {
        // For example, nickName "Ann" gives "Ann: ". A null text becomes "", so content is never
        // null.
        val title = "${review.nickName}: "
        name = title
        userId = review.memberId
        content = review.text ?: ""
        images = review.images
    }

    fun bindContent(name: String, content: String, userId: Long) {
        val postContent = binding.postContent
        postContent.setLinkText(buildDisplayText(), "review", userId)
        postContent.setMaxCollapsedLines(10)
        postContent.setTextColor(if (hasDelete) 2131099798 else R.color.color_333333)
        postContent.isExpandable = false
        postContent.textSize = 15f
        // Taps that the text view does not handle itself reach the listener together with this
        // card, which supplies dataParent and tid.
        postContent.setExpandableAction(SubreviewExpandListener(postContent, this))
    }
}
