/*
 * Binds one followed-topic card: the title, an optional cover thumbnail loaded with 10dp converted
 * to pixels, and a click on the whole item that opens TopicDetailActivity with the topic under
 * "__intent_data".
 */
package com.garnenix.us.maga.ui.topic.holder

import android.content.Intent
import android.view.View
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.MagaImageLoader
import unnamed.TopicFollowCardBinding

class TopicFollowCard(view: View) : BaseMagaViewHolder<Topic>(view) {
    val binding = TopicFollowCardBinding.bind(view)

    override fun bindData(data: Topic) {
        binding.title.text = data.title
        data.coverImage?.also {
            binding.cover.visibility = View.VISIBLE
            MagaImageLoader.loadThumbnailSized(binding.cover, it, 10f.dpToPx())
        } ?: run { binding.cover.visibility = View.INVISIBLE }
        itemView.setOnClickListener {
            with(context2) {
                val intent = Intent(this, TopicDetailActivity::class.java)
                intent.putExtra("__intent_data", data)
                if (UiConfig.UiHelper.findActivity(this) == null) {
                    // Needed when the context is not an Activity, such as an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent, null)
            }
        }
    }

    override fun matchesData(data: Topic): Boolean = false
}
