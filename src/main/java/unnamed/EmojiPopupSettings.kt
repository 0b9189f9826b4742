package unnamed

import android.graphics.Color

/** The look of an [EmojiPanelPopup]: its background and its height before a keyboard was measured (dp). */
class EmojiPopupSettings {
    var backgroundColor: Int = Color.WHITE
    var defaultHeightDp: Int = 260
}
