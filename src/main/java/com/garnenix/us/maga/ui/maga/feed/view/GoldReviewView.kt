/*
 * Shows the first top review of a post, with nickname, avatar, like and dislike buttons, like
 * count, text and images, and routes taps to the post detail page or to the reviewer's member
 * page. bindReview fills every part from the review list and stores the page source, which like
 * and dislike later turn into an index type for the view model. Like and dislike results come back
 * through updateLikeState, which repaints the count and the button selection. A successful like
 * can also play an effect and show a push alert. The liked delegate keeps the like button's
 * selection in step with the stored flag.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import unnamed.CollectionHelper
import unnamed.CountFormatter
import unnamed.GoldReviewViewBinding
import unnamed.LikeEffectHelper
import unnamed.Logger2
import unnamed.MagaImageLoader
import unnamed.MemberAvatarHelper
import com.garnenix.us.maga.ui.media.image.ReviewImageAdapter
import unnamed.ReviewListener

class GoldReviewView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The review shown now; set to the first item of the list on each non-empty bindReview and
     * kept when a later empty bind hides the view.
     */
    var godReviewData: Review? = null
    /**
     * Every assignment, including the one in bindReview, sets the like button's selected state
     * through LikedProperty.
     */
    private var liked: Boolean by LikedProperty(false, this)
    private val viewModel by lazy { ReviewViewModel(true) }
    val binding = GoldReviewViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Copied from the action's from value in bindReview; while it is null, like and dislike use
     * index type 8.
     */
    private var pageSource: String? = null

    fun updateLikeCount(size: Long = 50L) {}

    /**
     * Mirrors each new value onto the like button after it is stored, even when the value is
     * unchanged.
     */
    private class LikedProperty(initial: Boolean, private val view: GoldReviewView) :
        ObservableProperty<Boolean>(initial) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            view.binding.likeButton.isSelected = newValue
        }
    }

    fun like(review: Review) {
        // The page source picks the index type: index-image and index-popular give 128,
        // topicdetail-hot 256, topicdetail-new 512, and anything else or null gives 8; for
        // example, topicdetail-new sends 512.
        val indexType = when (pageSource) {
            "index-image", "index-popular" -> 128
            "topicdetail-hot" -> 256
            "topicdetail-new" -> 512
            else -> 8
        }
        // On success the count and selection are repainted from the review and the like effect
        // plays before any alert is considered.
        viewModel.likeWithLogin(
            context,
            review,
            indexType = indexType,
            likeSuccess = {
                updateLikeCount()
                updateLikeState(review)
                playLikeEffect(review)
                try {
                    Logger2.log("ReviewViewHolder", "call like finish LikeData is $it")
                    // The alert shows only when the result says liking did not need login, carries
                    // a valid pop, and the button sits in an activity that is not finishing. Any
                    // error while doing this is logged and swallowed, so the like callback still
                    // completes.
                    if (it?.isLikeMustLogin == false) {
                        val pop = it.notifyOpenPop
                        if (pop != null && pop.isValid && binding.likeButton.context is Activity) {
                            val activity = binding.likeButton.context as Activity
                            if (!activity.isFinishing) {
                                PushAlertDialog.showAlert(activity, pop, "comment_like")
                            }
                        }
                    }
                } catch (t: Throwable) {
                    Logger2.log("ReviewViewHolder", "show notify pop crash: ${t.message} ")
                }
            },
        )
    }

    fun dislike(review: Review) {
        // Uses the same page source mapping as like; on success only the count and selection are
        // refreshed, with no effect.
        val indexType = when (pageSource) {
            "index-image", "index-popular" -> 128
            "topicdetail-hot" -> 256
            "topicdetail-new" -> 512
            else -> 8
        }
        viewModel.dislikeWithLogin(context, review, indexType = indexType) {
            updateLikeCount()
            updateLikeState(review)
        }
    }

    fun updateLikeState(item: Review?) {
        item?.let {
            // Zero or negative counts show 0 without formatting; for example, likes of -1 shows 0,
            // while positive counts go through CountFormatter.
            val likeString = if (item.likes <= 0) "0" else CountFormatter.format(item.likes)
            binding.likeCountView.text = likeString
            binding.likeButton.isSelected = item.isLiked
            binding.dislikeButton.isSelected = item.isDisliked
            // The count color follows the like button's selection, which was set from isLiked just
            // above.
            if (binding.likeButton.isSelected) {
                binding.likeCountView.setTextColor(getColorRes(2131099727))
            } else {
                binding.likeCountView.setTextColor(getColorRes(2131099791))
            }
        }
    }

    fun playLikeEffect(item: Review?) {
        // Needs an Activity context and plays only when the review is now liked, so an unlike
        // plays nothing.
        if (item?.isLiked == true && context is Activity) {
            val likeEffect = LikeEffectHelper.getInstance()
            likeEffect.play(context as Activity, binding.likeButton)
        }
    }

    /**
     * Prefers the first aspect-low URL, then the first origin URL, and falls back to a URL built
     * from avatarId when both are missing or the result is empty or blank.
     */
    fun getAvatarUrl(data: Review?): String? {
        data ?: return null
        val urls = data.avatarUrls
        var url: String? = null
        if (urls != null) {
            url = urls.aspectLow?.urlList?.let { list ->
                if (!CollectionHelper.isEmpty(list)) list[0] else null
            }
        }
        if (url == null && urls != null) {
            url = urls.origin?.urlList?.let { list ->
                if (!CollectionHelper.isEmpty(list)) list[0] else null
            }
        }
        if (url.isNullOrEmpty() || url.isBlank()) {
            url = MemberAvatarHelper.avatarUrlOf(data.avatarId)
        }
        return url
    }

    // The image holders pass the same arguments by these names.
    fun bindReviews(postAction: PostActionImp?, reviews: List<Review>?, postId: Long?, topicId: Long?, listener: ReviewListener?) =
        bindReview(postAction, reviews, postId, topicId, listener)

    fun bindReview(
        action: PostActionImp?,
        godReviews: List<Review>?,
        postId: Long?,
        topicId: Long?,
        listener: ReviewListener?
    ) {
        // A null or empty list hides the whole view and returns before any field or listener is
        // touched.
        if (godReviews.isNullOrEmpty()) {
            visibility = GONE
            return
        } else {
            // Tapping the panel opens the post detail page through the top-review entry.
            setOnClickListener {
                performAction(action, listener)
            }
        }
        pageSource = action?.from
        // Only the first review is shown and the rest of the list is ignored.
        godReviewData = godReviews[0]
        godReviewData?.let { godReviewData ->
            binding.nickNameView.text = if (TextUtils.isEmpty(godReviewData.nickName)) "" else godReviewData.nickName
            val avatarStr = getAvatarUrl(godReviewData)
            if (!TextUtils.isEmpty(avatarStr)) {
                MagaImageLoader.loadImage(binding.avatar, avatarStr)
            }
            val memberClickListener = OnClickListener {
                val intent = Intent(context, MemberActivity::class.java).apply {
                    putExtra("__intent_data", Member(godReviewData.memberId))
                    // When findActivity finds no activity for this context, the intent gets
                    // FLAG_ACTIVITY_NEW_TASK so it can start from a context that is not an
                    // activity.
                    if (UiConfig.findActivity(context) == null) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
                context.startActivity(intent, null)
            }
            binding.nickNameView.setOnClickListener(memberClickListener)
            binding.avatar.setOnClickListener(memberClickListener)
            // Assigning liked also sets the like button's selection through the delegate, and
            // updateLikeState below sets it again from the same flag.
            liked = godReviewData.isLiked
            binding.likeButton.setOnClickListener {
                like(godReviewData)
            }
            binding.dislikeButton.setOnClickListener {
                dislike(godReviewData)
            }
            updateLikeState(godReviewData)

            // review text
            if (TextUtils.isEmpty(godReviewData.text)) {
                binding.contentView.visibility = GONE
            } else {
                // Shown text is not expandable, is capped at 10 collapsed lines at 14sp, and a tap
                // the text view ignores opens the post detail page, like a tap on the panel.
                binding.contentView.visibility = VISIBLE
                binding.contentView.setLinkText(godReviewData.text, "god_review", godReviewData.memberId)
                binding.contentView.setMaxCollapsedLines(10)
                binding.contentView.setTextColor(2131099791)
                binding.contentView.isExpandable = false
                binding.contentView.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 14f)
                binding.contentView.setExpandableAction(object : ExpandableTextView.ExpandListener {
                    override fun onIgnoredClick() {
                        performAction(action, listener)
                    }

                    override fun onLongPress() {
                    }

                    override fun onExpandStateChanged(isExpand: Boolean) {
                    }

                    override fun onIgnoredDoubleClick() {
                    }
                })
            }

            // review images
            if (godReviewData.firstImage == null) {
                binding.imageList.visibility = GONE
            } else {
                binding.imageList.visibility = VISIBLE
            }
            // A new adapter is set on each bind, even when the list is hidden. Each image is
            // passed with its review to bindReviewImage before the list is filled, and a null or
            // empty image list leaves the adapter without images.
            val postImageAdapter = ReviewImageAdapter()
            postImageAdapter.setRoundCorners(true)
            binding.imageList.setAdapter(postImageAdapter)
            val images = godReviewData.images
            images?.forEach {
                ReviewImageAdapter.bindReviewImage(godReviewData, it)
            }
            if (!images.isNullOrEmpty()) {
                binding.imageList.setImages(images, true)
            }
        }
        // Reached only for a non-empty list, which makes the panel visible again after an earlier
        // empty bind hid it.
        visibility = VISIBLE
    }

    /**
     * A null action makes this a no-op.
     */
    private fun performAction(
        action: PostActionImp?,
        listener: ReviewListener?
    ) {
        action?.enterPostDetailPageByGodReview(reviewListener = listener)
    }
}
