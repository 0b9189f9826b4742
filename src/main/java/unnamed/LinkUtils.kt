package unnamed

import com.garnenix.us.maga.CocoSchemeUtil

/** Opens a link of a server answer (an app scheme or a web page) from the app context. */
object LinkUtils {
    fun openUrl(url: String?): Boolean = CocoSchemeUtil.openUrl(AppContext.get(), url)
}

/** The app context, as the error dispatcher names its holder. */
typealias AppContextHolder = AppContext
