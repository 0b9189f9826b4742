/*
 * Shows one hot search entry with its rank, title and optional icon, and opens a post or topic
 * detail screen when tapped. The rank is the entry's position in the adapter's list, and that
 * position also picks the rank color. A tap goes through the companion's onItemClick to
 * toDetailPage, which picks the screen from the entry's type.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ActivityFinder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.ColorResolver
import unnamed.GlideOptions
import unnamed.SearchHotItem
import unnamed.SearchHotItemBinding

class SearchHotItemHolder(view: View) : FlowHolder<SearchHotItem>(view) {
    private val binding: SearchHotItemBinding = SearchHotItemBinding.bind(view)

    @SuppressLint("SetTextI18n")
    override fun onBindData(data: SearchHotItem) {
        binding.title.text = data.title
        // indexOf returns the first equal entry's 0-based position, so equal entries share one
        // rank.
        val index = adapter.list.indexOf(data)
        // Only the first three ranks get their own colors: index 1 gets rank_1 and shows "2 ",
        // while index 3 and beyond use R.color.rank.
        val color = if (index < rankColors.size) rankColors[index] else {
            R.color.rank
        }
        binding.rank.setTextColor(ColorResolver.getColor(context2, color))
        binding.rank.text = "${index + 1} "
        // An empty icon hides the view; otherwise the view is made visible again and Glide loads
        // the string as a Uri.
        if (data.icon.isEmpty()) {
            binding.icon.visibility = View.GONE
        } else {
            binding.icon.run {
                visibility = View.VISIBLE
                com.bumptech.glide.Glide.with(context)
                    .asDrawable()
                    .load(Uri.parse(data.icon))
                    .apply(GlideOptions.DEFAULT)
                    .into(this)
            }
        }
        itemView.setOnClickListener { onItemClick(this, data, itemView) }
    }

    override fun matchesData(data: SearchHotItem): Boolean {
        return false
    }

    private fun toDetailPage(view: View, data: SearchHotItem) {
        val type = data.type
        // Any type other than "post" or "topic" makes the tap do nothing; the detail screen
        // receives a Post or Topic built only from the id, under "__intent_data".
        if (type == "post") {
            with(context2) {
                startActivity(Intent(this, PostSlideDetailActivity::class.java).apply {
                    putExtra("__intent_data", Post(data.id))
                    // without an activity to start from, the new activity needs its own task
                    if (ActivityFinder.findActivity(this@with) == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }, null)
            }
        } else if (type == "topic") {
            with(context2) {
                startActivity(Intent(this, TopicDetailActivity::class.java).apply {
                    putExtra("__intent_data", Topic(data.id))
                    if (ActivityFinder.findActivity(this@with) == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }, null)
            }
        }
    }

    companion object {
        val rankColors = arrayOf(R.color.rank_0, R.color.rank_1, R.color.rank_2)
        fun onItemClick(holder: SearchHotItemHolder, data: SearchHotItem, view: View) {
            holder.toDetailPage(view, data)
        }
    }
}
