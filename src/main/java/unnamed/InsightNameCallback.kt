/*
 * Forwards each non-empty name, together with the application, to InsightNameHandler; empty names
 * are ignored.
 */
package unnamed

import android.app.Application
import android.text.TextUtils

class InsightNameCallback internal constructor(private val application: Application) :
    InsightNameListener {
    override fun onName(name: String) {
        if (!TextUtils.isEmpty(name)) {
            InsightNameHandler.handle(application, name)
        }
    }
}
