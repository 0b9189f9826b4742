package unnamed

/** The emoji popup's store of chosen skin-tone variants (vanniktech emoji). */
typealias EmojiVariantStore = com.vanniktech.emoji.VariantEmojiManager
