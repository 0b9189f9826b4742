/*
 * Shows one emoji category as a grid. The constructor sets density-based spacing and column width,
 * and bind installs an adapter over the category's emojis with duplicates dropped. Each cell shows
 * the variant that variantEmoji picks. A tap reports that variant, and a long press reports the
 * base emoji, so the caller can offer the other variants.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import com.vanniktech.emoji.EmojiImageView
import com.vanniktech.emoji.VariantEmoji
import com.vanniktech.emoji.emoji.Emoji
import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.listeners.OnEmojiClickListener
import com.vanniktech.emoji.listeners.OnEmojiLongClickListener

/** One emoji category as a grid of emoji images; each cell shows the variant chosen last. */
class EmojiPageGridView(context: Context) : GridView(context) {
    init {
        // Sizes are given in dp and turned into pixels. At density 2.0, spacing is 8 px and
        // columns are 80 px wide; AUTO_FIT then fits as many 80 px columns as the width allows.
        val density = resources.displayMetrics.density
        val spacing = (4 * density).toInt()
        columnWidth = (40 * density).toInt()
        numColumns = AUTO_FIT
        horizontalSpacing = spacing
        verticalSpacing = spacing
        setPadding(spacing, spacing, spacing, spacing)
        // Content may scroll into the padding instead of being clipped at it.
        clipToPadding = false
        isVerticalScrollBarEnabled = false
    }

    fun bind(
        clickListener: OnEmojiClickListener,
        longClickListener: OnEmojiLongClickListener,
        category: EmojiCategory,
        variantEmoji: VariantEmoji,
    ): EmojiPageGridView {
        // Filtered once per bind, so positions below index into this list, not into
        // category.emojis.
        val emojis = category.emojis.filter { !it.isDuplicate }
        adapter = object : BaseAdapter() {
            override fun getCount(): Int = emojis.size

            override fun getItem(position: Int): Emoji = emojis[position]

            override fun getItemId(position: Int): Long = position.toLong()

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled cells are reused only when they are already EmojiImageView; otherwise a
                // new one is made.
                val image = convertView as? EmojiImageView ?: EmojiImageView(parent.context, null)
                val emoji = variantEmoji.getVariant(emojis[position])
                image.updateEmoji(emoji)
                // Listeners are set again on every call because a recycled cell may still hold
                // another position's emoji.
                image.setOnClickListener { clickListener.onEmojiClick(image, emoji) }
                image.setOnLongClickListener {
                    // Passes the unvaried emoji, not the shown variant, so the handler works from
                    // the base.
                    longClickListener.onEmojiLongClick(image, emojis[position])
                    true
                }
                return image
            }
        }
        return this
    }
}
