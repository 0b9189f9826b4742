package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog

/** A dialog around a view of the caller's (the phone-binding result). */
class CustomDialog {
    class Builder(private val context: Context) {
        private var view: View? = null

        fun setView(view: View) = apply { this.view = view }

        fun create(): AlertDialog = AlertDialog.Builder(context).setView(view).create()
    }
}

/** The app's web pages the account screens open. */
object ApiUrls {
    fun feedbackPath(): String = UrlBuilder.getCreateIssueUrl()

    fun build(url: String): String = UrlBuilder.replaceDomainPlaceholder(url)
}
