/*
 * Maps fixed remote image URLs to drawables bundled with the app, so those icons can be shown
 * without loading them. The table is filled once when the object is first used. The map is public
 * and mutable, so other code can add or change entries later.
 */
package unnamed

object ImageUrlResourceMap {

    /**
     * Keys must match the requested URL string exactly, with no normalization.
     */
    val iconResIds = mutableMapOf<String, Int>()

    init {
        // Two groups of ids follow; each URL's trailing id matches the suffix of its drawable
        // name.
        iconResIds["https://media-character.xunlei.com/img/png/id/9849"] = R.drawable.char_icon_9849
        iconResIds["https://media-character.xunlei.com/img/png/id/9850"] = R.drawable.char_icon_9850
        iconResIds["https://media-character.xunlei.com/img/png/id/9851"] = R.drawable.char_icon_9851
        iconResIds["https://media-character.xunlei.com/img/png/id/9852"] = R.drawable.char_icon_9852
        iconResIds["https://media-character.xunlei.com/img/png/id/9853"] = R.drawable.char_icon_9853
        iconResIds["https://media-character.xunlei.com/img/png/id/9854"] = R.drawable.char_icon_9854

        iconResIds["https://media-character.xunlei.com/img/png/id/19702"] = R.drawable.char_icon_19702
        iconResIds["https://media-character.xunlei.com/img/png/id/19703"] = R.drawable.char_icon_19703
        iconResIds["https://media-character.xunlei.com/img/png/id/19704"] = R.drawable.char_icon_19704
        iconResIds["https://media-character.xunlei.com/img/png/id/19705"] = R.drawable.char_icon_19705
        iconResIds["https://media-character.xunlei.com/img/png/id/19706"] = R.drawable.char_icon_19706
        iconResIds["https://media-character.xunlei.com/img/png/id/19707"] = R.drawable.char_icon_19707
        iconResIds["https://media-character.xunlei.com/img/png/id/19708"] = R.drawable.char_icon_19708
        iconResIds["https://media-character.xunlei.com/img/png/id/19709"] = R.drawable.char_icon_19709
        iconResIds["https://media-character.xunlei.com/img/png/id/19710"] = R.drawable.char_icon_19710
        iconResIds["https://media-character.xunlei.com/img/png/id/19711"] = R.drawable.char_icon_19711
        iconResIds["https://media-character.xunlei.com/img/png/id/19712"] = R.drawable.char_icon_19712
        iconResIds["https://media-character.xunlei.com/img/png/id/19713"] = R.drawable.char_icon_19713
    }

    /**
     * Returns 0 for any URL not in the table, which Android treats as no resource.
     */
    fun resourceIdForUrl(url: String): Int {
        return iconResIds[url] ?: 0
    }
}
