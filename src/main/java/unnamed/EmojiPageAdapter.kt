package unnamed

import android.view.View

/** Supplies the pages of an [EmojiPanelPopup]: how many, and their views. */
abstract class EmojiPageAdapter {
    abstract fun getPageCount(): Int

    /** The views of all pages; [position] is the page the popup opens at. */
    abstract fun getPageViews(position: Int): ArrayList<View>
}
