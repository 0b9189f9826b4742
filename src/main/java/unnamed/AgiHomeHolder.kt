/*
 * Holds one shared AgiHomeRepository and an enabled flag that starts false; isEnabled just returns
 * that flag.
 */
package unnamed

import com.garnenix.us.maga.ui.tabs.newhome.service.AgiHomeRepository

object AgiHomeHolder {
    val instance get() = this
    @JvmField
    val repository: AgiHomeRepository = AgiHomeRepository()
    @JvmField
    var enabled: Boolean = false

    fun isEnabled(): Boolean {
        return enabled
    }
}
