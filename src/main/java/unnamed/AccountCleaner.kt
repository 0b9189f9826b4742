package unnamed

import android.content.Context
import android.webkit.CookieManager
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.delegate.CrumbDelegate

/**
 * Drops what the device keeps of the signed-in account beside its auth and cached profile: the
 * login phone number, the unseen-notice counts and the cookies of the account's web pages.
 */
object AccountCleaner {
    fun clear(context: Context) {
        MagaUsage.loginPhoneNumber = null
        CrumbDelegate.clear()
        CookieManager.getInstance().removeAllCookies(null)
    }
}
