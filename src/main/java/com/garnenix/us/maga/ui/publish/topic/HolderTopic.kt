/*
 * Shows one Topic in a list item and reports clicks on it over EventBus. bindData picks a cover
 * url, loads it into the cover view with Glide, passes the tag urls and title to the tag view, and
 * then stores the topic. The click listener, set once in init, posts whichever topic was bound
 * last, paired with the value 1.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import unnamed.ItemTopicBinding
import unnamed.TopicClickData
import org.greenrobot.eventbus.EventBus

class HolderTopic(view: View) : FlowHolder<Topic>(view) {
    val binding = ItemTopicBinding.bind(view)
    var boundTopic: Topic? = null

    init {
        view.setOnClickListener {
            EventBus.getDefault().post(TopicClickData(boundTopic, 1))
        }
    }

    /**
     * Returns false for every topic, whatever its content.
     */
    override fun matchesData(data: Topic): Boolean {
        return false
    }

    override fun bindData(data: Topic) {
        // Prefer the low-aspect cover, then the origin cover, over the image's own url
        var coverUrl = data.coverImage?.originUrl
        val coverUrls = data.coverUrls
        if (coverUrls != null) {
            if (!coverUrls.aspectLow?.urls.isNullOrEmpty()) {
                // The isNullOrEmpty check just above guarantees that index 0 exists, so the !!
                // cannot fail here.
                coverUrl = coverUrls.aspectLow?.urls?.get(0)!!
            } else if (!coverUrls.origin?.urls.isNullOrEmpty()) {
                coverUrl = coverUrls.origin?.urls?.get(0)!!
            }
        }
        val options = RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .transform(RoundedCorners(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()))
            .format(DecodeFormat.PREFER_ARGB_8888)
        Glide.with(context)
            .asBitmap()
            .load(coverUrl)
            .placeholder(R.drawable.base_image_placeholder_bg)
            .apply(options)
            .into(binding.cover)
        // A null or empty title becomes "" before it reaches the tag view.
        var title = if (TextUtils.isEmpty(data.title)) "" else data.title
        binding.tagView.update(data.tagUrls, title)
        // This is assigned last, so a click always posts the most recently bound topic, and a
        // click before any bind posts null.
        boundTopic = data
    }
}
