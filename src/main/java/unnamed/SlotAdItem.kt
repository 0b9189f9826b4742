package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.R

/** One banner of the ad test list: the aspect ratio (width / height) its slot is drawn at. */
class SlotAdItem(val aspectRatio: Float)

typealias AdItem = SlotAdItem

/**
 * A banner slot of the ad test list. No ad network is linked in this build, so the slot shows its
 * id and ratio in a box of that ratio.
 */
class SlotAdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val label: TextView = view.findViewById(R.id.slot_ad_label)

    fun bind(slotId: String, item: SlotAdItem) {
        label.text = "$slotId  ${item.aspectRatio}"
        val width = itemView.resources.displayMetrics.widthPixels
        if (item.aspectRatio > 0f) label.minHeight = (width / item.aspectRatio).toInt()
    }

    companion object {
        val LAYOUT: Int = R.layout.slot_ad_item
    }
}
