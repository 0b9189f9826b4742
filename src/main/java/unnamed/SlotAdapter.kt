/*
 * RecyclerView adapter showing a replaceable list of slot items, binding each row with the
 * adapter's slot id. The list is owned here and changes only through submitItems and release,
 * which tell the view which range changed.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SlotAdapter(val slotId: String) : RecyclerView.Adapter<SlotAdViewHolder>() {
    private val items = ArrayList<SlotAdItem>()

    /**
     * Replaces everything, with the old count read before clearing because itemCount reads the
     * list. Example: 3 old and 5 new items give remove(0, 3) and then insert(0, 5).
     */
    fun submitItems(list: List<SlotAdItem>) {
        val oldSize = itemCount
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
        items.addAll(list)
        notifyItemRangeInserted(0, list.size)
    }

    fun forEachItem() {
        items.forEach {

        }
    }

    override fun onBindViewHolder(holder: SlotAdViewHolder, position: Int) {
        holder.bind(slotId, items[position])
    }

    /**
     * Rows are inflated from the holder's layout without attaching to the parent, since
     * RecyclerView attaches them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlotAdViewHolder = SlotAdViewHolder(LayoutInflater.from(parent.context).inflate(SlotAdViewHolder.LAYOUT, parent, false))
    override fun getItemCount(): Int = items.size

    /** The list is done with (its screen closes): the slots are dropped. */
    fun release() {
        // Announces the removal of every row, leaving an empty list that submitItems can fill
        // again.
        val oldSize = itemCount
        items.clear()
        notifyItemRangeRemoved(0, oldSize)
    }
}
