package unnamed

import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

import com.garnenix.us.maga.UiConfig

/**
 * Work that needs no consent and no SDK, done in Application.onCreate before anything else: the
 * global SmartRefreshLayout defaults (initializer, header and footer).
 */
object EarlyInit {
    fun run() {
        UiConfig.initSmartRefresh()
        // The emoji text views (ExpandableTextView and others) need a provider before they inflate.
        EmojiManager.install(GoogleEmojiProvider())
    }
}
