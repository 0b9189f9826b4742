package unnamed

import cn.melbezo.frodo.social.SocialPlatform

/**
 * The share counts of the debug screen's test shares, by platform. They are reset before every
 * test share, so each run starts from zero.
 */
object ShareStats {
    private val counts = HashMap<SocialPlatform, Int>()

    fun reset() = synchronized(counts) { counts.clear() }
}
