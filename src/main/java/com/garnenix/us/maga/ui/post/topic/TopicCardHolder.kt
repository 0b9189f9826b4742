package com.garnenix.us.maga.ui.post.topic

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garnenix.us.maga.api.entity.Topic
import unnamed.CountFormatter
import unnamed.TopicCardBinding

class TopicCardHolder(view: View): FlowHolder<Topic>(view) {
    private val binding = TopicCardBinding.bind(view)

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Topic) {
        Glide.with(context).load(data.coverUrls?.aspectLow?.url)
            .placeholder(2131232034)
            .transform(RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()))
            .into(binding.ivCover)

        // The title is prefixed with '#', for example "cats" shows as "#cats".
        binding.tvTitle.text = "#${data.title}"
        // A null posts value is handled like an empty one, so the count text is always updated.
        data.postCount.let {
            // A null or empty posts string counts as 0, so the label reads "0 Post".
            val postCount = if (it.isNullOrEmpty()) 0L else it.toLong()
            binding.tvPostCount.text = "${CountFormatter.format(postCount)} Post"
        }
        binding.ivAtted.isVisible = data.isAtted
    }

    override fun matchesData(data: Topic): Boolean {
        return false
    }
}
