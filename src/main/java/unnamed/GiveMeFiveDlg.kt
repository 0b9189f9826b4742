package unnamed

import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.message.entity.Message

/**
 * The "give me five" notice from a character: its text on the current screen, with a button that
 * follows the notice's link (click_res) when it has one.
 */
object GiveMeFiveDlg {

    @JvmStatic
    fun show(message: Message) {
        Handler(Looper.getMainLooper()).post {
            val activity = ActivityStack.currentActivity() ?: return@post
            val link = message.clickRes
            AlertDialog.Builder(activity)
                .setMessage(message.txt)
                .setPositiveButton(message.linkDesc ?: "好的") { dialog, _ ->
                    dialog.dismiss()
                    if (!link.isNullOrEmpty()) UiConfig.openScheme(activity, link)
                }
                .show()
        }
    }
}
