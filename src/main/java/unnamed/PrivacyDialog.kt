package unnamed

import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.util.LicenceUtil

/**
 * First-launch dialog with the user agreement and privacy policy, whose names (LicenceUtil) open
 * their pages. Agree and disagree are passed to the listener, which also dismisses the dialog.
 */
class PrivacyDialog(context: Context) : AppCompatDialog(context) {

    private var listener: MagaDialogListener? = null

    fun setDialogListener(listener: MagaDialogListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_privacy)
        findViewById<TextView>(R.id.privacy_licence)?.let { LicenceUtil.setLicenceView(context, it) }
        findViewById<android.view.View>(R.id.privacy_agree)?.setOnClickListener {
            listener?.onAgree(this) ?: dismiss()
        }
        findViewById<android.view.View>(R.id.privacy_disagree)?.setOnClickListener {
            listener?.onDisagree(this) ?: dismiss()
        }
        setOnCancelListener { listener?.onCancel(it) }
    }
}
