/*
 * Shows an activity banner for a post, with a thumbnail, title and button text, and hides it when
 * there is no PostActivityAction. The thumbnail loads through Glide, skipping the memory cache but
 * caching on disk, with one drawable used as both placeholder and error image. Tapping the root
 * opens the action's url through CocoSchemeUtil.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.PostActivityAction
import unnamed.ViewPostOperateActivityBinding

class PostOperateActivityView(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {
    val binding =
        ViewPostOperateActivityBinding.inflate(LayoutInflater.from(context), this)

    fun setData(action: PostActivityAction?) {
        if (action == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        Glide.with(context).asDrawable().load(action.thumbUrl).skipMemoryCache(true)
            .placeholder(R.drawable.evy).error(R.drawable.evy)
            .diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.thumb)
        binding.titleView.text = action.title ?: ""
        binding.actionButton.text = action.btnTxt ?: ""
        binding.root.setOnClickListener {
            handleItemClick(this, action)
        }
    }

    companion object {
        private fun handleItemClick(v: View, data: PostActivityAction) {
            val context = v.context
            // The scheme opens only when the view's context is itself an Activity; any other
            // context makes the tap do nothing.
            val activity = context as? Activity
            activity?.let {
                CocoSchemeUtil.openScheme(it, data.url)
            }
        }
    }
}
