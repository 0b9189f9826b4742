/*
 * Binds the header of a topic detail screen: the brief in a collapsible text view, the addition
 * text, a cover with rounded corners, the creator's avatar and a tag made of "#" plus the title.
 * Attaching the holder sets the host TopicDetailActivity's header visible and detaching hides it
 * again; with any other host both calls do nothing. Tapping the avatar opens MemberActivity with
 * the creator under the "__intent_data" extra.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.content.Intent
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import unnamed.MagaImageLoader
import unnamed.TopicDetailHeaderBinding

class TopicDetailHeaderHolder(view: View) : FlowHolder<Topic>(view) {
    val binding by lazy {
        TopicDetailHeaderBinding.bind(view)
    }

    override fun onAttach() {
        super.onAttach()
        // Paired with onDetach, so the header is visible only while this holder is attached.
        setActivityLoading(true)
    }

    override fun onDetach() {
        super.onDetach()
        setActivityLoading(false)
    }

    override fun bindData(data: Topic) {
        with(binding.content) {
            setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(R.color.main_text_color_stroke)
            // The brief collapses to two lines; the text is assigned after the size, colour and
            // line limit are set.
            maxCollapsedLines  = 2
            text = data.brief
        }
        binding.addition.text = data.addition
        // cover image
        with(Glide.with(context2)) {
            // A null coverUrls or aspectLow passes a null URL to Glide. RoundedCorners gets 6dp converted
            // with the system display metrics, e.g. 12 at density 2.0, with toInt truncating.
            this.load(data.coverUrls?.aspectLow?.url)
                .error(R.drawable.item_image_load_process)
                .transform(RoundedCorners(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
                ))
                .into(binding.cover)
        }
        // creator
        data.creator?.let { creator ->
            MagaImageLoader.loadMemberAvatar(binding.topicCreateAvatar, creator)
            // The listener is set only when a creator exists, and it captures the creator bound at
            // that moment.
            binding.topicCreateAvatar.setOnClickListener {
                val c  = context2
                val intent = Intent(c, MemberActivity::class.java)
                intent.putExtra("__intent_data", creator)
                if (UiConfig.UiHelper.findActivity(c) == null) {
                    // A context that does not resolve to an Activity can start an activity only
                    // with FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                c.startActivity(intent, null)
            }
        }
        // tag
        binding.tag.text = "#" + data.title
    }

    private fun setActivityLoading(v: Boolean) {
        (context2 as? TopicDetailActivity)?.also {
            it.setHeaderVisible(v)
        }
    }

    override fun matchesData(data: Topic): Boolean = false
}
