package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.givestar.dlg.GiveFiveStarData
import com.garnenix.us.maga.givestar.service.GiveFiveStarDlg

/**
 * Keeps the rating request a web page sent and shows its dialog.
 */
object GiveFiveStarManager {
    private var data: GiveFiveStarData? = null

    fun save(entity: GiveFiveStarData) {
        data = entity
    }

    /** Shows the saved request's dialog over [activity]; nothing without one. */
    fun show(activity: Activity?) {
        val host = activity as? AppCompatActivity ?: return
        val entity = data ?: return
        if (host.isFinishing) return
        GiveFiveStarDlg(host).apply { starData = entity }.show()
    }
}
