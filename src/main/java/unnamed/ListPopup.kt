package unnamed

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import com.garnenix.us.maga.R

/**
 * The operation menu of a collection folder, dropped down from an anchor view: rename (0) and
 * delete (1); [actionClick] gets the index of the chosen entry.
 */
class ListPopup(private val context: Context, private val actionClick: (Int) -> Unit) {

    fun show(anchor: View) {
        val popup = PopupMenu(context, anchor)
        popup.menu.add(0, 0, 0, R.string.collect_menu_rename)
        popup.menu.add(0, 1, 1, R.string.collect_menu_delete)
        popup.setOnMenuItemClickListener { item ->
            actionClick(item.itemId)
            true
        }
        popup.show()
    }
}
