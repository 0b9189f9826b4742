/*
 * Binds a recommended-topic card: title, rounded cover, post and follower counts, and a follow
 * button whose look follows atted == 1. When logged in, a button tap calls attTopic or
 * cancelAttTopic on the host's TopicViewModel, flips atted locally at once and posts a
 * TopicFollowEvent on the default EventBus, with type 1 for follow and 2 for unfollow. When logged
 * out, it launches PhoneLoginActivity and runs the same toggle when that screen returns. Tapping
 * the card posts TopicListRefreshEvent and opens TopicDetailActivity with the topic.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import unnamed.Logger2
import unnamed.LoginCallback
import unnamed.TopicFollowEvent
import unnamed.TopicListRefreshEvent
import unnamed.TopicRecommendCardBinding
import unnamed.launch
import org.greenrobot.eventbus.EventBus

class TopicRecommendCard(view: View) : BaseMagaViewHolder<Topic>(view) {
    val binding = TopicRecommendCardBinding.bind(view)

    fun createViewModel(): TopicViewModel {
        val c = context2
        // context2 must be a ViewModelStoreOwner, such as a FragmentActivity, or the cast throws.
        // ViewModelProvider returns the instance already stored for that owner, so repeated calls
        // share one TopicViewModel.
        return ViewModelProvider((c as ViewModelStoreOwner)).get(TopicViewModel::class.java)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Topic) {
        binding.title.text = data.title
        // cover image
        binding.cover.visibility = View.VISIBLE
        with(Glide.with(context2)) {
            this.load(data.coverUrls?.aspectLow?.url ?: "")
                .placeholder(R.drawable.item_image_load_process)
                .error(R.drawable.item_image_load_process)
                .transform(RoundedCorners(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                ))
                .into(binding.cover)
        }
        // posts
        binding.posts.text = data.posts?.let {
            "$it 帖子"
        }.orEmpty()
        // With null posts the text is empty and the view is GONE; with posts 12 it reads "12 帖子"
        // and stays visible.
        binding.posts.visibility = if (binding.posts.text.isEmpty()) View.GONE else View.VISIBLE
        // att count
        binding.attCount.text = data.attCount.let {
            "$it 关注者"
        }
        // follow btn
        binding.follow.isSelected = data.atted == 1
        // Any atted value other than 1 shows the plain follow label.
        binding.follow.text = if (data.atted == 1) getString2(R.string.topic_atted) else getString2(R.string.topic_att)
        binding.follow.setOnClickListener {
            context2.apply {
                if (AuthManager.isLoggedIn()) {
                    if (data.atted == 1) {
                        createViewModel().cancelAttTopic(data.topicId)
                        // atted flips right after the request call, without waiting for any
                        // result, and the event carries 0 as its index.
                        data.atted = 0
                        EventBus.getDefault().post(TopicFollowEvent(2, 0, data))
                    } else {
                        createViewModel().attTopic(data.topicId)
                        data.atted = 1
                        EventBus.getDefault().post(TopicFollowEvent(1, 0, data))
                    }
                    // The button state is refreshed from the flipped atted, so it shows the new
                    // state straight away.
                    binding.follow.isSelected = data.atted == 1
                    binding.follow.text = if (data.atted == 1) getString2(R.string.topic_atted) else getString2(R.string.topic_att)
                } else {
                    // When logged out, only a FragmentActivity can launch the login screen. With any
                    // other context the click does nothing.
                    try {
                        val activity = UiConfig.UiHelper.findActivity(this)
                        if (activity is FragmentActivity) {
                            val intent = Intent(this, PhoneLoginActivity::class.java)
                            intent.putExtra("from", "follow")
                            // The callback runs the same toggle as the logged-in branch, against
                            // the same data object bound to this card.
                            launch(activity, intent) { result ->
                                result.data
                                if (data.atted == 1) {
                                    createViewModel().cancelAttTopic(data.topicId)
                                    data.atted = 0
                                    EventBus.getDefault().post(TopicFollowEvent(2, 0, data))
                                } else {
                                    createViewModel().attTopic(data.topicId)
                                    data.atted = 1
                                    EventBus.getDefault().post(TopicFollowEvent(1, 0, data))
                                }
                                binding.follow.isSelected = data.atted == 1
                                binding.follow.text = if (data.atted == 1) getString2(R.string.topic_atted) else getString2(R.string.topic_att)
                            }.onResult(LoginCallback())
                        }
                    } catch (e : Throwable) {
                        // Any failure while finding the activity or launching login is printed,
                        // logged under "tryActionWithLogin" and leaves atted unchanged.
                        e.printStackTrace()
                        Logger2.e("tryActionWithLogin", e)
                    }
                }
            }
        }

        itemView.setOnClickListener {
            (context2).apply {
                // The refresh event is posted before the detail screen is started.
                EventBus.getDefault().post(TopicListRefreshEvent())
                val intent = Intent(this, TopicDetailActivity::class.java)
                intent.putExtra("__intent_data", data)
                if (UiConfig.UiHelper.findActivity(this) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent, null)
            }
        }
    }

    override fun matchesData(data: Topic): Boolean = false
}
