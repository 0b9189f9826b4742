/*
 * Binds an InspireEventPromptItem into a list row showing the title, the author words, a use count
 * and an optional row of tag chips. onBindData fills the views through bindContent and then routes
 * row taps to whatever ClickListener the adapter keeps in its mExtend map under
 * KEY_INSPIRE_EVENT_PROMPT_CLICK_LISTENER, so the listener is registered on the adapter rather
 * than on the holder. Tags are placed by a LabelFlowlayout fed by the nested TagAdapter, which
 * builds one styled TextView per tag string.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garnenix.us.maga.app.BaseMagaViewHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.InspireEventPromptItem
import com.garnenix.us.maga.ui.widget.flow.FlowLayout
import com.garnenix.us.maga.ui.widget.flow.LabelFlowlayout
import unnamed.FlowAdapter
import unnamed.InspireEventPromptItemBinding

class InspireEventPromptItemHolder(view: View) : BaseMagaViewHolder<InspireEventPromptItem>(view) {

    private val binding = InspireEventPromptItemBinding.bind(view)

    override fun onBindData(data: InspireEventPromptItem) {
        bindContent(data)
        // The listener is looked up on each tap rather than captured at bind time, so one put into
        // mExtend after binding still receives clicks; a missing entry or one of another type
        // makes the safe cast yield null and the tap does nothing.
        binding.root.setThrottleClickListener {
            (adapter.mExtend[KEY_INSPIRE_EVENT_PROMPT_CLICK_LISTENER] as? InspireEventPromptItemHolder.ClickListener)?.onClick(
                data
            )
        }
    }

    override fun bindContent(data: InspireEventPromptItem): Boolean {
        binding.tvTitle.text = data.title
        binding.tvAuthorContent.text = data.authorWords
        // A non-blank useCountText is shown as it is, e.g. "1.2k"; an empty or whitespace-only
        // text falls back to the numeric useCount, e.g. 1234 shown as "1234".
        binding.tvUseCount.text =
            data.useCountText
                .let { if (it.isBlank().not()) it else data.useCount.toString() }
        // Null tags are treated as an empty list, which hides the tag row.
        bindTags(data.tags ?: emptyList())
        return false
    }

    private fun bindTags(tagList: List<String>) {
        if (tagList.isEmpty()) {
            binding.layoutTags.visibility = View.GONE
            return
        }
        binding.layoutTags.visibility = View.VISIBLE
        val tagLayout = binding.layoutTags
        // Spacing is converted from dp with the system display metrics rather than the view's
        // context; at density 2.0 the 4 dp horizontal gap becomes 8 px and the 2 dp vertical gap 4
        // px.
        val scale = Resources.getSystem().getDisplayMetrics()
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 4.0F,
            scale
        ).toInt()
        tagLayout.horizontalMargin = px
        val scale1 = Resources.getSystem().getDisplayMetrics()
        val px1 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 2.0F,
            scale1
        ).toInt()
        tagLayout.verticalMargin = px1
        tagLayout.layoutGravity = FlowLayout.LayoutGravity.GRAVITY_LEFT
        tagLayout.clickFunc = {}
        // The list is copied because FlowAdapter takes a MutableList while the item exposes a
        // List.
        tagLayout.adapter = TagAdapter(tagLayout, tagList.toMutableList())
    }

    /**
     * Creates a fresh TextView on each getView call, sized wrap_content both ways (-2), padded 6
     * dp left and right and 2 dp top and bottom, with 10 sp text on the tag background.
     */
    class TagAdapter(private val flowlayout: LabelFlowlayout, list: MutableList<String>) :
        FlowAdapter<String>(list) {
        override fun getView(parent: LabelFlowlayout?, position: Int, item: Any?): View {
            val view = TextView(flowlayout.context)
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
            view.includeFontPadding = false
            val scale = Resources.getSystem().displayMetrics
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6.0F,
                scale
            ).toInt()
            val scale1 = Resources.getSystem().displayMetrics
            val px1 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2.0F,
                scale1
            ).toInt()
            val scale2 = Resources.getSystem().displayMetrics
            val px2 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6.0F,
                scale2
            ).toInt()
            val scale3 = Resources.getSystem().displayMetrics
            val px3 = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2.0F,
                scale3
            ).toInt()
            view.setPadding(px, px1, px2, px3)
            view.textSize = 10.0F
            view.background = getDrawableRes(R.drawable.inspire_prompt_tag_bg, view.context)
            view.setTextColor(getColorRes(R.color.lj_text_black, view.context))
            // A non-String item casts to null and leaves the chip without text.
            view.text = item as? String
            return view
        }
    }


    /**
     * The holder always calls onClick, whose default body forwards to onItemClick, so an
     * implementer only has to supply onItemClick.
     */
    interface ClickListener {
        fun onClick(eventPromptItem: InspireEventPromptItem) = onItemClick(eventPromptItem)

        fun onItemClick(item: InspireEventPromptItem)
    }

    companion object {
        /**
         * Key under which the adapter's mExtend map must hold the ClickListener for row taps to
         * reach it.
         */
        const val KEY_INSPIRE_EVENT_PROMPT_CLICK_LISTENER = "key_inspire_event_prompt_click_listener"
    }

}
