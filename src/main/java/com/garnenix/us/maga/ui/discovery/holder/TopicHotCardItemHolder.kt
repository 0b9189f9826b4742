/*
 * Binds one hot-topic card in a list and handles its taps. bindData hides the row when the card
 * has no topic, and lets bindActivityBanner draw a fixed banner for isCreateTopic topics.
 * Otherwise it fills the title, brief and follow button, then picks a cover URL from the first top
 * post or from the topic's own cover data and passes it to loadCover, which also wires the detail
 * tap. The follow handler flips topic.atted in place, calls TopicViewModel, updates the button and
 * posts a TopicFollowEvent. A logged-out user is first sent to phone login, and the toggle runs
 * when that screen returns.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import unnamed.ActivityLauncher
import unnamed.TopicHotCard
import unnamed.ItemTopicHotCardBinding
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.MagaImageLoader
import unnamed.TopicFollowEvent
import org.greenrobot.eventbus.EventBus
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TopicHotCardItemHolder(view: View) : FlowHolder<TopicHotCard>(view) {

    private val binding: ItemTopicHotCardBinding = ItemTopicHotCardBinding.bind(view)

    /**
     * Created on first use, so rows never tapped build no view model. The cast throws
     * ClassCastException if the holder's context is not a ViewModelStoreOwner.
     */
    private val topicViewModel: TopicViewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner).get(TopicViewModel::class.java)
    }

    /**
     * Returns true only when it took over the row, which needs both isCreateTopic and a holder
     * context that is an Activity. The row then gets the fixed banner image, a blank title and
     * description, an unselected follow button with no listener, and a cover tap that does
     * nothing. Otherwise it touches no view and returns false so that bindData binds the normal
     * card.
     */
    private fun bindActivityBanner(topicInfo: Topic): Boolean {
        val activity = context as? Activity
        if (topicInfo.isCreateTopic && activity != null) {
            val options =
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)
                    .build()
            // Center-crops first, then rounds the corners by 6dp converted with the system display
            // metrics, e.g. 18px at density 3.0; the DATA strategy caches the fetched source data
            // on disk.
            val requestOptions2 = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            6f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                )
            Glide.with(context)
                .asDrawable()
                .apply(requestOptions2)
                .load(2131231597)
                .placeholder(2131232095)
                .error(2131232095)
                .transition(DrawableTransitionOptions.with(options))
                .into(binding.cover)

            binding.title.bindTitle(null, "")
            binding.desc.text = ""
            binding.follow.text = getString2(R.string.topic_any)
            binding.follow.isSelected = false
            // Clearing the listener stops a recycled holder from keeping the follow action of the
            // topic it showed before.
            binding.follow.setOnClickListener(null)
            binding.coverContainer.setOnClickListener { onEmptyClick(it) }
            return true
        }
        return false
    }

    private fun bindFollowButton() {
        val tp = this.data.topic ?: return
        binding.follow.apply {
            // Selection here uses atted > 0, which replaces the atted == 1 state set earlier in
            // bindData; tp is captured so that a click acts on the topic bound at this time.
            isSelected = tp.atted > 0
            setOnClickListener { view ->
                onFollowClick(this, tp, this@TopicHotCardItemHolder, view)
            }
        }
    }

    private fun bindCoverImage(topicInfo: Topic, picId: Long) {
        // Starts from the original-image URL for picId, then replaces it with the first aspectLow
        // URL if that list is non-empty, else with the first origin URL; e.g. an empty aspectLow
        // and an origin of [a, b] give a.
        var imgUrl = MagaImageLoader.instance.buildOriginalImageUrl(picId)
        val coverUrls = topicInfo.coverUrls
        if (coverUrls != null) {
            if (coverUrls.aspectLow?.urls?.isNotEmpty() == true) {
                imgUrl = coverUrls.aspectLow?.urls?.get(0)!!
            } else if (coverUrls.origin?.urls?.isNotEmpty() == true) {
                imgUrl = coverUrls.origin?.urls?.get(0)!!
            }
        }
        loadCover(topicInfo, imgUrl)
    }

    private fun loadCover(topicInfo: Topic, coverUrl: String?) {
        // Loads into the same cover view with 6dp rounded corners and a fallback drawable on
        // failure, then points the cover tap at this topic's detail screen.
        Glide.with(context)
            .load(coverUrl)
            .error(2131232034)
            .transform(
                RoundedCorners(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            .into(binding.cover)
        binding.coverContainer.setOnClickListener { openTopicDetail(this, topicInfo) }
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: TopicHotCard) {
        val topic = data.topic
        if (topic == null) {
            // Visibility is set both ways because holders are reused: a row hidden for a
            // topic-less card must show again when it is bound to a card with a topic.
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        if (bindActivityBanner(topic)) {
            return
        }

        if (topic.title.isNotEmpty()) {
            binding.title.setTitleWithBadges(topic.badgeList, topic.title)
        } else {
            binding.title.bindTitle(null, "")
        }

        binding.apply {
            val desc = topic.brief
            this.desc.text = if (desc.isNullOrEmpty()) "" else desc.toString()
            follow.apply {
                text =
                    if (topic.atted == 1) getString2(R.string.topic_followed) else getString2(R.string.topic_any)
                isSelected = topic.atted == 1
            }
        }

        bindFollowButton()

        val hotPostList = topic.topPosts
        // With no top posts, or a first top post without an image, the topic's coverId path is
        // used. Otherwise the first post image's aspect360 URL is tried first, then its aspect540
        // URL.
        if (hotPostList.isNullOrEmpty()) {
            bindCoverImage(topic, topic.coverId)
        } else {
            val p: Post = hotPostList[0]
            val image = p.image
            if (image != null) {
                val imageDownFile = image.imageDataList

                val imgUrl =
                    imageDownFile?.let { dataList ->
                        if (dataList.aspect360?.urls?.isNotEmpty() == true) {
                            dataList.aspect360?.urls?.get(0)
                        } else {
                            dataList.aspect540?.urls?.takeIf { it.isNotEmpty() }?.get(0)
                        }
                    }
                // A found URL is loaded as is. When both lists are empty or absent, the post
                // image's id goes through bindCoverImage, which may still prefer the topic's own
                // coverUrls.
                if (!imgUrl.isNullOrEmpty()) {
                    loadCover(topic, imgUrl)
                    return
                }
                bindCoverImage(topic, image.id)
            } else {
                bindCoverImage(topic, topic.coverId)
            }
        }
    }

    /**
     * Returns false for every item.
     */
    override fun matchesData(data: TopicHotCard): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        private fun onFollowClick(
            textView: TextView,
            topic: Topic,
            holder: TopicHotCardItemHolder,
            view: View
        ) {
            val context = textView.context
            // When logged out, the toggle waits until the launched phone login screen returns; if
            // no FragmentActivity is found from the context, nothing happens.
            if (!AuthManager.instance.isLoggedIn()) {
                try {
                    val activity = UiConfig.uiHelper.findActivity(context)
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, PhoneLoginActivity::class.java)
                        intent.putExtra("from", "follow")
                        // The callback does not read result and performs the same toggle, view
                        // model call, button update and event post as the logged-in branch.
                        ActivityLauncher.startForResult(activity, intent) { result ->
                            topic.atted = if (topic.atted == 0) 1 else 0
                            if (topic.atted == 1) {
                                holder.topicViewModel.attTopic(topic.topicId)
                                textView.text = getString2(R.string.topic_followed)
                                textView.isSelected = true
                                EventBus.getDefault().post(TopicFollowEvent(1, topic))
                            } else {
                                textView.isSelected = false
                                textView.text = getString2(R.string.topic_any)
                                holder.topicViewModel.cancelAttTopic(topic.topicId)
                                EventBus.getDefault().post(TopicFollowEvent(2, topic))
                            }
                        }
                            .catchError(LoginCallback())
                    }
                } catch (e: Throwable) {
                    // Any throw while finding the activity or launching login is printed and
                    // logged, and the follow state is left unchanged.
                    e.printStackTrace()
                    Logger2.error("tryActionWithLogin", e)
                }
            } else {
                // Flips in place: 0 becomes 1 and any other value becomes 0. For example, atted 1
                // becomes 0, which calls cancelAttTopic and posts TopicFollowEvent with code 2;
                // following posts code 1.
                topic.atted = if (topic.atted == 0) 1 else 0
                if (topic.atted == 1) {
                    holder.topicViewModel.attTopic(topic.topicId)
                    textView.text = getString2(R.string.topic_followed)
                    textView.isSelected = true
                    EventBus.getDefault().post(
                        TopicFollowEvent(
                            1,
                            topic
                        )
                    )
                } else {
                    textView.isSelected = false
                    textView.text = getString2(R.string.topic_any)
                    holder.topicViewModel.cancelAttTopic(topic.topicId)
                    EventBus.getDefault().post(
                        TopicFollowEvent(
                            2,
                            topic
                        )
                    )
                }
            }
        }

        @JvmStatic
        private fun onEmptyClick(view: View) {
        }

        @JvmStatic
        private fun openTopicDetail(holder: TopicHotCardItemHolder, topicInfo: Topic) {
            val context = holder.context
            val intent = Intent(context, TopicDetailActivity::class.java)
            // The whole Topic travels under this extra key for the detail screen.
            intent.putExtra("__intent_data", topicInfo)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, so the flag is added when findActivity returns null.
            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }
    }
}
