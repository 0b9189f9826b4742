package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The background image URL last shown for each AI role (by role id), so a profile opens with it at once. */
object RoleBackgroundCache {
    private val backgrounds = ConcurrentHashMap<Long, String>()

    fun getBackground(aiId: Long): String? = backgrounds[aiId]

    fun saveBackground(aiId: Long, url: String) {
        backgrounds[aiId] = url
    }

    fun get(aiId: Long): String? = getBackground(aiId)

    fun put(aiId: Long, url: String) = saveBackground(aiId, url)
}
