package unnamed

import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.google.GoogleEmojiProvider

/** The emoji categories the input panels show: those of the served Google emoji set, loaded once. */
class EmojiCategoryRegistry private constructor() {
    private val loaded: Array<EmojiCategory> by lazy { GoogleEmojiProvider().categories }

    fun getCategories(): Array<EmojiCategory> = loaded

    companion object {
        private val INSTANCE = EmojiCategoryRegistry()

        @JvmStatic
        fun getInstance(): EmojiCategoryRegistry = INSTANCE
    }
}
