/*
 * A search-result row for a topic that shows a cover thumbnail when one exists and the title
 * prefixed with "#". Tapping it opens TopicDetailActivity with the topic in the "__intent_data"
 * extra.
 */
package com.garnenix.us.maga.ui.search.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.ItemSearchResultTopicBinding
import unnamed.MagaImageLoader

class SearchResultTopicHolder(view: View) : BaseMagaViewHolder<Topic>(view) {

    var binding = ItemSearchResultTopicBinding.bind(view)

    private fun onItemClick(data: Topic, view: View) {
        val ctx = context
        val intent = Intent(ctx, TopicDetailActivity::class.java)
        intent.putExtra("__intent_data", data)
        // Without an activity behind the context, FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity.
        if (UiConfig.uiHelper.findActivity(ctx) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        ctx.startActivity(intent, null)
    }

    @SuppressLint("SetTextI18n")
    override fun bindData(data: Topic) {
        // A missing cover makes the view INVISIBLE rather than GONE, so it keeps its space and the
        // title stays in place. The value 6 dp, converted to pixels, is passed as the loader's
        // third argument.
        data.coverImage?.let {
            binding.cover.visibility = View.VISIBLE
            MagaImageLoader.instance.loadThumbnailSized(binding.cover, it, 6f.dpToPx().toInt())
        } ?: kotlin.run {
            binding.cover.visibility = View.INVISIBLE
        }

        binding.title.text = "#" + data.title
        // The listener is set on each bind, so a reused row opens the topic it currently shows.
        itemView.setOnClickListener {
            onItemClick(data, it)
        }

    }

    override fun matchesData(data: Topic): Boolean {
        return false
    }
}
