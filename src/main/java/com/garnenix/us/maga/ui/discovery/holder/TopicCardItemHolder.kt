/*
 * Binds a discovery topic card to a Topic, showing a cover image, title, media-type icon, admin
 * badge and follow button. bindData first lets bindBlurCover handle topics flagged as create-topic
 * entries. Otherwise it picks a cover URL from the first top post, falling back to the topic's
 * coverUrls or to a URL built from an image id. Every such path ends in loadCoverImage, which also
 * wires the card click to open the topic detail screen. Following either runs directly or after a
 * login screen returns, and both paths mutate the bound Topic, call the shared TopicViewModel and
 * post a FollowChangedEvent.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import unnamed.EventBus
import unnamed.FollowChangedEvent
import unnamed.ImageLoader
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.TopicCardBinding
import unnamed.launch

class TopicCardItemHolder(view: View) : FlowHolder<Topic>(view) {
    val binding: TopicCardBinding = TopicCardBinding.bind(view)

    /**
     * The cast and the ViewModelProvider lookup run on first access, which is a follow action, not
     * at construction, so a context that is not a ViewModelStoreOwner only fails at that point.
     */
    private val topicViewModelLazy = lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(
            TopicViewModel::class.java,
        )
    }
    private val topicViewModel by topicViewModelLazy

    companion object {
        private fun ignoreClick(v: View) {
            // ignore
        }

        /**
         * Without an Activity behind the context, FLAG_ACTIVITY_NEW_TASK is required for
         * startActivity to launch from a non-activity context; the Topic travels under the
         * "__intent_data" extra.
         */
        private fun openTopicDetail(holder: TopicCardItemHolder, data: Topic, v: View) {
            val context = holder.context
            val intent = Intent(context, TopicDetailActivity::class.java)
            intent.putExtra("__intent_data", data)
            if (UiConfig.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }

        /**
         * Lets the companion functions reach the private lazily created view model of a given
         * holder.
         */
        private fun getViewModelOf(who: TopicCardItemHolder) = who.topicViewModel

        private fun onFollowClick(
            followButton: ImageView,
            holder: TopicCardItemHolder,
            v: View,
        ) {
            val context = followButton.context
            // Both branches finish with the same steps: mark the data followed, send the follow
            // request, hide the button and broadcast the change.
            if (AuthManager.isLogin()) {
                // This writes to the Topic object bound to the holder, so the followed state stays
                // with that item.
                holder.data.atted = 1
                getViewModelOf(holder).attTopic(holder.data.topicId)
                followButton.visibility = View.GONE //关注后隐藏关注按钮

                // broadcast topic follow to all components
                EventBus.getDefault().post(FollowChangedEvent(1, holder.data))
            } else {
                // not logged in: open login first and follow once it succeeds
                try {
                    val activity = UiConfig.findActivity(context)
                    // Only a FragmentActivity can launch the login flow; with any other host the click
                    // has no effect.
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, PhoneLoginActivity::class.java)
                        intent.putExtra("from", "follow")
                        // The callback reads holder.data when the login result arrives, not when
                        // the button was clicked.
                        launch(activity, intent) { result ->
                            result.release()
                            holder.data.atted = 1
                            getViewModelOf(holder).attTopic(holder.data.topicId)
                            followButton.visibility = View.GONE //关注后隐藏关注按钮

                            // broadcast topic follow to all components
                            EventBus.getDefault().post(FollowChangedEvent(1, holder.data))
                        }.subscribe(LoginCallback())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.error("tryActionWithLogin", e)
                }
            }
        }
    }

    /**
     * Returns true when it has fully bound a create-topic card, so bindData skips all normal
     * binding. The corner radius is 6dp in system display pixels, for example 18px at density 3.
     */
    fun bindBlurCover(topicInfo: Topic): Boolean {
        if (topicInfo.isCreateTopic && context is Activity) {
            val transactionOpt = DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()
            val requestOption = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            6f,
                            Resources.getSystem().displayMetrics,
                        ).toInt(),
                    ),
                )
            Glide.with(context)
                .asDrawable()
                .apply(requestOption)
                .load(R.drawable.bg_topic_default_place_holder)
                .error(R.drawable.bg_topic_create_preview)
                .placeholder(R.drawable.bg_topic_create_preview)
                .transition(DrawableTransitionOptions.with(transactionOpt))
                .into(binding.coverImage)
            // Views are reused between items, so the title, icon and badge left over from a
            // previous topic are cleared here.
            binding.titleText.text = ""
            binding.mediaTypeIcon.visibility = View.GONE
            binding.adminBadge.visibility = View.GONE
            // A create-topic card gets a click listener that does nothing, replacing any
            // detail-opening listener from an earlier bind.
            binding.cardClick.setOnClickListener(Companion::ignoreClick)
            return true
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Topic) {
        if (bindBlurCover(data)) {
            return
        }
        // hide media type icon by default
        binding.mediaTypeIcon.visibility = View.GONE


        if (data.title.isNotEmpty()) {
            binding.titleText.text = data.title
        } else {
            binding.titleText.text = ""
        }

        setupFollowButton()

        // 设置媒体类型图标和封面图片
        val images = data.topPosts
        // Cover choice: with no top posts the topic's coverId is used; otherwise the first post's
        // image is tried, first its aspect360 URL and then its aspect540 URL, before falling back
        // to that image's id.
        if (images.isNullOrEmpty()) {
            // 没有 topPosts 时按 coverId 加载封面
            loadCoverByImageId(data, data.coverId)
        } else {
            val firstMedia = images[0].image
            if (firstMedia != null) {
                setMediaTypeIcon(firstMedia)
                val imageData = firstMedia.imageDataList
                if (imageData != null) {
                    // Example: aspect360 with an empty URL list and aspect540 holding ["u"] gives
                    // "u"; if both are empty or missing, the result is null.
                    val coverUrl = when {
                        !imageData.aspect360?.urls.isNullOrEmpty() -> imageData.aspect360?.urls?.get(0)
                        !imageData.aspect540?.urls.isNullOrEmpty() -> imageData.aspect540?.urls?.get(0)
                        else -> null
                    }
                    if (!coverUrl.isNullOrEmpty()) {
                        loadCoverImage(data, coverUrl)
                        return
                    }
                }
                // fallback 到 imageId 加载
                loadCoverByImageId(data, firstMedia.id)
            } else {
                loadCoverByImageId(data, data.coverId)
            }
        }

        val admins = data.admins
        // The badge shows only when the current member id is in the admin list and the topic is
        // followed; an empty or null list hides it.
        if (!admins.isNullOrEmpty() && admins.contains(MagaUsage.memberId) && data.isAtted) {
            binding.adminBadge.visibility = View.VISIBLE
        } else {
            binding.adminBadge.visibility = View.GONE
        }
    }

    /**
     * Reports no match for any topic.
     */
    override fun matchesData(data: Topic): Boolean {
        return false
    }

    /**
     * Runs on every bind, so the button starts hidden and its listener is rebound to this holder
     * each time.
     */
    private fun setupFollowButton() {
        val btn = binding.followButton
        // 关注按钮默认隐藏
        btn.visibility = View.GONE
        btn.setOnClickListener { v -> onFollowClick(btn, this, v) }
    }

    /**
     * The 6dp radius is converted with system metrics and truncated to whole pixels.
     */
    private fun loadCoverImage(data: Topic, coverUrl: String) {
        val roundedRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6f,
            Resources.getSystem().displayMetrics,
        ).toInt()
        Glide.with(context)
            .load(coverUrl)
            .placeholder(R.drawable.ic_discovery_topic_place_holder)
            .transform(RoundedCorners(roundedRadius))
            .into(binding.coverImage)
        // Every non-create bind reaches this point, so this is where such cards get their
        // tap-to-open-detail behaviour.
        binding.cardClick.setOnClickListener { view -> openTopicDetail(this, data, view) }
    }

    private fun setMediaTypeIcon(mediaType: Image) {
        // The order decides overlaps: a GIF that is also a long picture gets the GIF icon, and a
        // video that is also a long picture gets the long-picture icon.
        val iconRes = when {
            // 先判断 gif/mp4 类型的图片需要设置动图图标
            mediaType.isGifMp4 || mediaType.isGif -> R.drawable.ic_media_type_gif
            // 再判断长图
            mediaType.isLongPic -> R.drawable.ic_media_type_long_pic
            // 再判断视频
            mediaType.isVideo -> R.drawable.ic_media_type_video
            // 最后默认显示长图图标
            else -> R.drawable.ic_media_type_long_pic
        }

        binding.mediaTypeIcon.setImageResource(iconRes)
        binding.mediaTypeIcon.visibility = View.VISIBLE
    }

    /**
     * The URL built from the id is only the default; a non-empty aspectLow list in coverUrls wins
     * first, then origin, and the first URL of that list is used.
     */
    private fun loadCoverByImageId(data: Topic, imageId: Long) {
        var coverUrl = ImageLoader.buildOriginalImageUrl(imageId)
        val coverObj = data.coverUrls
        if (coverObj != null) {
            coverUrl = when {
                !coverObj.aspectLow?.urls.isNullOrEmpty() -> coverObj.aspectLow?.urls?.get(0)!!
                !coverObj.origin?.urls.isNullOrEmpty() -> coverObj.origin?.urls?.get(0)!!
                else -> coverUrl
            }
        }
        loadCoverImage(data, coverUrl)
    }
}
