package unnamed

import com.garnenix.us.maga.UiConfig

/**
 * Work that needs no consent and no SDK, done in Application.onCreate before anything else: the
 * global SmartRefreshLayout defaults (initializer, header and footer).
 */
object EarlyInit {
    fun run() {
        UiConfig.initSmartRefresh()
    }
}
